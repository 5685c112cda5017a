#!/usr/bin/env bash
# Run by Maven (generate-sources) in target/: unpacks the copied AARs, puts their classes on the
# class path, and has Debian's aapt make R and the resources APK that Robolectric loads.
set -euo pipefail
base=$1
mkdir -p aar classes test-classes/com/android/tools generated-sources/r tmp
res=() packages=()
for file in aars/*.aar; do
    dir=aar/$(basename "$file" .aar)
    rm -rf "$dir" && unzip -qo "$file" -d "$dir"
    # Robolectric's own AARs (androidx.test) belong to the tests, the support library to the app.
    case $dir in aar/androidx.*) out=test-classes ;; *) out=classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    [ $out = classes ] || continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.apk
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=br.com.evnoza.otime
EOF
