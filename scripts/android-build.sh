#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the AARs and the apklib that maven-dependency-plugin copied
# to target/aars, makes the R classes and the resource apk with Debian's aapt, builds native-lib with gcc, and
# writes Robolectric's test_config.properties.  Usage: android-build.sh <target dir>
set -euo pipefail
T=$1
rm -rf "$T/aar" "$T/apklib" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/apklib" "$T/classes" "$T/generated-sources/r" "$T/native" "$T/test-classes/com/android/tools"

res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
pkgs=(com.calvotra.pickerview com.tabletext.library me.nereo.multi_image_selector)
for a in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for a in "$T"/aars/*.apklib; do
    # of its sources only the indicator the app uses (the others do not compile against current Android)
    unzip -qo "$a" -d "$T/apklib" -x 'src/*'
    unzip -qo "$a" 'src/com/viewpagerindicator/CirclePageIndicator.java' 'src/com/viewpagerindicator/PageIndicator.java' -d "$T/apklib"
    res+=(-S "$T/apklib/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/apklib/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" -o "$T/native/libnative-lib.so" src/main/cpp/native-lib.c

cat > "$T/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.calvotra.basketball
CFG
