/*
 * Shows a list of days in a RecyclerView, where each day becomes three rows. The first row is a
 * header with the date, the second holds up to five entry/exit pairs on cards, and the third is a
 * footer with total, workload and balance. adjustList flattens the day list into mAuxList, which
 * pairs each day with a row type. getItemCount and getItemViewType read that list,
 * onCreateViewHolder picks the layout and holder class by type, and onBindViewHolder fetches the
 * row's day and fills whichever holder it receives. New data must go through setValues so the
 * flattened rows are rebuilt before the view is told to refresh.
 */
package br.com.evnoza.otime.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.evnoza.otime.R;
import br.com.evnoza.otime.models.pointsearch.PointSearchResponse;
import br.com.evnoza.otime.models.pointsearch.PointSearchResponseAux;

import java.util.ArrayList;
import java.util.List;

public class RegistrationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The day list as given by the caller. Only adjustList reads it, so changes made to the list
     * outside setValues do not reach mAuxList.
     */
    private List<PointSearchResponse> mItems;

    /**
     * Row kinds stored in each PointSearchResponseAux and returned by getItemViewType. Because
     * adjustList adds them in this order, a row's value also equals its position modulo 3.
     */
    private int TYPE_HEADER = 0;
    private int TYPE_ITEM = 1;
    private int TYPE_FOOTER = 2;

    /**
     * Flattened rows, three per day. For two days it holds six entries, and position 4 is the
     * second day's item row (4 / 3 = 1, 4 % 3 = 1).
     */
    private List<PointSearchResponseAux> mAuxList;

    /**
     * items must not be null, since adjustList calls size on it right away.
     */
    public RegistrationAdapter(List<PointSearchResponse> items) {
        mItems = items;

        adjustList();
    }

    /**
     * The rows are rebuilt before notifyDataSetChanged, so the count and types the RecyclerView
     * reads afterwards come from the new list.
     */
    public void setValues(List<PointSearchResponse> items) {
        mItems = items;

        adjustList();

        notifyDataSetChanged();
    }

    /**
     * Starts a fresh list on every call, so no rows survive from the previous data, and an empty
     * day list yields zero rows.
     */
    private void adjustList() {
        mAuxList = new ArrayList<>();

        for (int i = 0; i < mItems.size(); i++) {
            mAuxList.add(new PointSearchResponseAux(mItems.get(i), TYPE_HEADER));
            mAuxList.add(new PointSearchResponseAux(mItems.get(i), TYPE_ITEM));
            mAuxList.add(new PointSearchResponseAux(mItems.get(i), TYPE_FOOTER));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than header or item falls through to the footer layout.
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.registration_header, parent, false);
            return new ViewHolderHeader(v);
        } else if(viewType == TYPE_ITEM ){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.registration_item, parent, false);
            return new ViewHolderItem(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.registration_footer, parent, false);
            return new ViewHolderFooter(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header, item and footer rows of one day all point to the same PointSearchResponse,
        // and each branch reads a different part of it.
        PointSearchResponse item = mAuxList.get(position).getItem();

        if (holder instanceof ViewHolderHeader) {
            ViewHolderHeader viewHolderHeader = (ViewHolderHeader) holder;
            viewHolderHeader.day.setText("Dia " + item.getFormattedDate());
        } else if (holder instanceof ViewHolderItem) {
            ViewHolderItem viewHolder = (ViewHolderItem) holder;

            // Holders are recycled between days, so every time view, type view and card is made
            // visible again before the null checks below hide what this day lacks. Without this, a
            // card hidden for one day would stay hidden when its holder shows another day.
            viewHolder.entryTime1.setVisibility(View.VISIBLE);
            viewHolder.entryType1.setVisibility(View.VISIBLE);
            viewHolder.exitTime1.setVisibility(View.VISIBLE);
            viewHolder.exitType1.setVisibility(View.VISIBLE);
            viewHolder.entryTime2.setVisibility(View.VISIBLE);
            viewHolder.entryType2.setVisibility(View.VISIBLE);
            viewHolder.exitTime2.setVisibility(View.VISIBLE);
            viewHolder.exitType2.setVisibility(View.VISIBLE);
            viewHolder.entryTime3.setVisibility(View.VISIBLE);
            viewHolder.entryType3.setVisibility(View.VISIBLE);
            viewHolder.exitTime3.setVisibility(View.VISIBLE);
            viewHolder.exitType3.setVisibility(View.VISIBLE);
            viewHolder.entryTime4.setVisibility(View.VISIBLE);
            viewHolder.entryType4.setVisibility(View.VISIBLE);
            viewHolder.exitTime4.setVisibility(View.VISIBLE);
            viewHolder.exitType4.setVisibility(View.VISIBLE);
            viewHolder.entryTime5.setVisibility(View.VISIBLE);
            viewHolder.entryType5.setVisibility(View.VISIBLE);
            viewHolder.exitTime5.setVisibility(View.VISIBLE);
            viewHolder.exitType5.setVisibility(View.VISIBLE);
            viewHolder.card1.setVisibility(View.VISIBLE);
            viewHolder.card2.setVisibility(View.VISIBLE);
            viewHolder.card3.setVisibility(View.VISIBLE);
            viewHolder.card4.setVisibility(View.VISIBLE);
            viewHolder.card5.setVisibility(View.VISIBLE);

            // hasRecord tells whether the current pair's entry time exists. A card is hidden only
            // when both its entry and exit are null. A pair with just one of the two times keeps
            // its card and hides only the missing half.
            boolean hasRecord = false;

            // For the first pair hasRecord is still false from its declaration, so this else
            // branch needs no reset.
            if (item.getEntrada1() != null) {
                viewHolder.entryTime1.setText(item.getEntrada1());
                hasRecord = true;
            }else{
                viewHolder.entryTime1.setVisibility(View.GONE);
                viewHolder.entryType1.setVisibility(View.GONE);
            }

            if (item.getSaida1() != null) {
                viewHolder.exitTime1.setText(item.getSaida1());
            }else{
                viewHolder.exitTime1.setVisibility(View.GONE);
                viewHolder.exitType1.setVisibility(View.GONE);
                if(!hasRecord){
                    viewHolder.card1.setVisibility(View.GONE);
                }
            }


            // Each later pair sets hasRecord afresh from its own entry, so an entry in pair 1 does
            // not keep card 2 visible. Example: entrada1 08:00, saida1 12:00, entrada2 13:00 and
            // the rest null show card 1 in full, show card 2 with only its entry, and hide cards 3
            // to 5.
            if (item.getEntrada2() != null) {
                viewHolder.entryTime2.setText(item.getEntrada2());
                hasRecord = true;
            }else{
                viewHolder.entryTime2.setVisibility(View.GONE);
                viewHolder.entryType2.setVisibility(View.GONE);
                hasRecord = false;
            }

            if (item.getSaida2() != null) {
                viewHolder.exitTime2.setText(item.getSaida2());
            }else{
                viewHolder.exitTime2.setVisibility(View.GONE);
                viewHolder.exitType2.setVisibility(View.GONE);
                if(!hasRecord){
                    viewHolder.card2.setVisibility(View.GONE);
                }
            }

            if (item.getEntrada3() != null) {
                viewHolder.entryTime3.setText(item.getEntrada3());
                hasRecord = true;
            }else{
                viewHolder.entryTime3.setVisibility(View.GONE);
                viewHolder.entryType3.setVisibility(View.GONE);
                hasRecord = false;
            }

            if (item.getSaida3() != null) {
                viewHolder.exitTime3.setText(item.getSaida3());
            }else{
                viewHolder.exitTime3.setVisibility(View.GONE);
                viewHolder.exitType3.setVisibility(View.GONE);
                if(!hasRecord){
                    viewHolder.card3.setVisibility(View.GONE);
                }
            }

            if (item.getEntrada4() != null) {
                viewHolder.entryTime4.setText(item.getEntrada4());
                hasRecord = true;
            }else {
                viewHolder.entryTime4.setVisibility(View.GONE);
                viewHolder.entryType4.setVisibility(View.GONE);
                hasRecord = false;
            }

            if (item.getSaida4() != null) {
                viewHolder.exitTime4.setText(item.getSaida4());
            }else{
                viewHolder.exitTime4.setVisibility(View.GONE);
                viewHolder.exitType4.setVisibility(View.GONE);
                if(!hasRecord){
                    viewHolder.card4.setVisibility(View.GONE);
                }
            }

            if (item.getEntrada5() != null) {
                viewHolder.entryTime5.setText(item.getEntrada5());
                hasRecord = true;
            }else {
                viewHolder.entryTime5.setVisibility(View.GONE);
                viewHolder.entryType5.setVisibility(View.GONE);
                hasRecord = false;
            }

            if (item.getSaida5() != null) {
                viewHolder.exitTime5.setText(item.getSaida5());
            }else{
                viewHolder.exitTime5.setVisibility(View.GONE);
                viewHolder.exitType5.setVisibility(View.GONE);
                if(!hasRecord){
                    viewHolder.card5.setVisibility(View.GONE);
                }
            }
        } else {
            // Any holder that is neither a header nor an item is a footer, matching the
            // fall-through in onCreateViewHolder.
            ViewHolderFooter viewHolderFooter = (ViewHolderFooter) holder;
            viewHolderFooter.amount.setText(item.getTotalAmount());
            viewHolderFooter.workload.setText(item.getWorkload());
            viewHolderFooter.balance.setText(item.getBalance());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the type stored in adjustList, so onCreateViewHolder only ever receives 0, 1 or
        // 2.
        return mAuxList.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        // Always three times the number of days.
        return mAuxList.size();
    }

    /**
     * Holds the day label, which is filled as "Dia " followed by the formatted date.
     */
    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        TextView day;

        public ViewHolderHeader(View v) {
            super(v);
            day = v.findViewById(R.id.day);
        }
    }

    /**
     * Holds the three summary texts shown after each day's cards.
     */
    public class ViewHolderFooter extends RecyclerView.ViewHolder {
        TextView amount;
        TextView workload;
        TextView balance;

        public ViewHolderFooter(View v) {
            super(v);

            amount = v.findViewById(R.id.total_amount);
            workload = v.findViewById(R.id.workload_amount);
            balance = v.findViewById(R.id.balance_amount);
        }
    }

    /**
     * Five cards, each with an entry and an exit time view and a type view beside each time.
     * onBindViewHolder shows or hides each type view together with its time.
     */
    public class ViewHolderItem extends RecyclerView.ViewHolder {

        TextView entryTime1;
        TextView entryType1;
        TextView exitType1;
        TextView exitTime1;
        TextView entryTime2;
        TextView entryType2;
        TextView exitType2;
        TextView exitTime2;
        TextView entryTime3;
        TextView entryType3;
        TextView exitType3;
        TextView exitTime3;
        TextView entryTime4;
        TextView entryType4;
        TextView exitType4;
        TextView exitTime4;
        TextView entryTime5;
        TextView entryType5;
        TextView exitType5;
        TextView exitTime5;

        CardView card1;
        CardView card2;
        CardView card3;
        CardView card4;
        CardView card5;

        /**
         * Every view is looked up once per holder, so binding only sets text and visibility.
         */
        public ViewHolderItem(View v) {
            super(v);
            entryType1 = v.findViewById(R.id.entry_type_1);
            exitType1 = v.findViewById(R.id.exit_type_1);
            entryTime1 = v.findViewById(R.id.entry_time_1);
            exitTime1 = v.findViewById(R.id.exit_time_1);
            entryType2 = v.findViewById(R.id.entry_type_2);
            exitType2 = v.findViewById(R.id.exit_type_2);
            entryTime2 = v.findViewById(R.id.entry_time_2);
            exitTime2 = v.findViewById(R.id.exit_time_2);
            entryType3 = v.findViewById(R.id.entry_type_3);
            exitType3 = v.findViewById(R.id.exit_type_3);
            entryTime3 = v.findViewById(R.id.entry_time_3);
            exitTime3 = v.findViewById(R.id.exit_time_3);
            entryType4 = v.findViewById(R.id.entry_type_4);
            exitType4 = v.findViewById(R.id.exit_type_4);
            entryTime4 = v.findViewById(R.id.entry_time_4);
            exitTime4 = v.findViewById(R.id.exit_time_4);
            entryType5 = v.findViewById(R.id.entry_type_5);
            exitType5 = v.findViewById(R.id.exit_type_5);
            entryTime5 = v.findViewById(R.id.entry_time_5);
            exitTime5 = v.findViewById(R.id.exit_time_5);

            card1 = v.findViewById(R.id.card1);
            card2 = v.findViewById(R.id.card2);
            card3 = v.findViewById(R.id.card3);
            card4 = v.findViewById(R.id.card4);
            card5 = v.findViewById(R.id.card5);
        }
    }
}
