/*
 * Holds one procmarcacao record from a search reply: the raw date string, five entrada and five
 * saida slots, and three summary values, all kept as received text. The root is not strict, so
 * Simple XML skips child elements not mapped here, and every mapping is optional, so missing
 * values stay null. Only the date is interpreted: getUnformattedDate parses it and
 * getFormattedDate reformats that result.
 */
package br.com.evnoza.otime.models.pointsearch;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "procmarcacao", strict = false)
public class PointSearchResponse {

    /**
     * Raw timestamp text expected in yyyy-MM-dd'T'HH:mm:ss form, parsed only when a date getter is
     * called.
     */
    @Element(name = "datadia", required = false)
    private String data;

    /**
     * Each entrada and saida slot maps its own *_text element; slots the reply omits stay null.
     */
    @Element(name = "entrada1_text", required = false)
    private String entrada1;

    @Element(name = "entrada2_text", required = false)
    private String entrada2;

    @Element(name = "entrada3_text", required = false)
    private String entrada3;

    @Element(name = "entrada4_text", required = false)
    private String entrada4;

    @Element(name = "entrada5_text", required = false)
    private String entrada5;

    @Element(name = "saida1_text", required = false)
    private String saida1;

    @Element(name = "saida2_text", required = false)
    private String saida2;

    @Element(name = "saida3_text", required = false)
    private String saida3;

    @Element(name = "saida4_text", required = false)
    private String saida4;

    @Element(name = "saida5_text", required = false)
    private String saida5;

    /**
     * The three summary values are stored without any arithmetic, so their format is whatever the
     * service sends.
     */
    @Element(name = "totaltrabalhado_text", required = false)
    private String totalAmount;

    @Element(name = "chdia_text", required = false)
    private String workload;

    @Element(name = "diferencadia_text", required = false)
    private String balance;

    public String getData() {
        return data;
    }

    /**
     * Parses data with a fresh formatter in the default time zone; a non-matching text raises
     * ParseException, which is caught and turned into the current time, so a bad date shows as
     * now. Text after a matching prefix is ignored by DateFormat.parse. The parsed value is also
     * printed to standard output.
     */
    public Date getUnformattedDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date = dateFormat.parse(data);
            System.out.println(date);
            return date;
        } catch (ParseException e) {
            return new Date();
        }
    }

    public String getFormattedDate() {
        // Reorders the parsed date into day/month/year, dropping the time part; a parse failure
        // therefore yields today's date.
        return new SimpleDateFormat("dd/MM/yyyy").format(getUnformattedDate());
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEntrada1() {
        return entrada1;
    }

    public void setEntrada1(String entrada1) {
        this.entrada1 = entrada1;
    }

    public String getEntrada2() {
        return entrada2;
    }

    public void setEntrada2(String entrada2) {
        this.entrada2 = entrada2;
    }

    public String getEntrada3() {
        return entrada3;
    }

    public void setEntrada3(String entrada3) {
        this.entrada3 = entrada3;
    }

    public String getEntrada4() {
        return entrada4;
    }

    public void setEntrada4(String entrada4) {
        this.entrada4 = entrada4;
    }

    public String getEntrada5() {
        return entrada5;
    }

    public void setEntrada5(String entrada5) {
        this.entrada5 = entrada5;
    }

    public String getSaida1() {
        return saida1;
    }

    public void setSaida1(String saida1) {
        this.saida1 = saida1;
    }

    public String getSaida2() {
        return saida2;
    }

    public void setSaida2(String saida2) {
        this.saida2 = saida2;
    }

    public String getSaida3() {
        return saida3;
    }

    public void setSaida3(String saida3) {
        this.saida3 = saida3;
    }

    public String getSaida4() {
        return saida4;
    }

    public void setSaida4(String saida4) {
        this.saida4 = saida4;
    }

    public String getSaida5() {
        return saida5;
    }

    public void setSaida5(String saida5) {
        this.saida5 = saida5;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getWorkload() {
        return workload;
    }

    public void setWorkload(String workload) {
        this.workload = workload;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
