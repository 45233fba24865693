#!/usr/bin/env bash
# Android build steps that Maven lacks, run in generate-sources: unpacks the AARs' classes into the
# class dirs, merges the manifests, lets Debian's aapt write R and the resource package that
# Robolectric reads, and fetches OrientationActivityLifecycle from its npm package.
# Arguments: the project folder, the manifest merger's class path.
set -euo pipefail
cd "$1"
t=target
mkdir -p $t/aars $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/generated-sources/npm

# AARs: classes.jar and libs/*.jar into the class dir of their scope; each AAR folder is printed.
unpack() {
    tr ':' '\n' <"$1" | while read -r aar || [ -n "$aar" ]; do
        [ -n "$aar" ] || continue
        d=$t/aars/$(basename "$aar" .aar)
        if [ ! -d "$d" ]; then
            mkdir -p "$d" && unzip -qo "$aar" -d "$d"
            for j in "$d"/classes.jar "$d"/libs/*.jar; do
                [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF'
            done
            # aapt v1 reads resources written for aapt2 once these three are rewritten.
            if [ -d "$d/res" ]; then
                find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
                    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' {} +
                find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
            fi
        fi
        echo "$d"
    done
}
runtime=$(unpack $t/aars-runtime.txt $t/classes)
tr ':' '\n' <$t/aars-runtime.txt >$t/aars-runtime.lst
unpack <(tr ':' '\n' <$t/aars-test.txt | grep -vxFf $t/aars-runtime.lst | paste -sd:) $t/test-classes >/dev/null

libs=() res=() pkgs=(com.mux.stats.sdk)
for d in $runtime; do
    libs+=("$d/AndroidManifest.xml")
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -d "$d/res" ] || [ -f "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done

java -cp "$2" com.android.manifmerger.Merger --main src/main/AndroidManifest.xml \
    --libs "$(IFS=:; echo "${libs[*]}")" --placeholder applicationId=com.brideno.core \
    --remove-tools-declarations --out $t/AndroidManifest.xml

aapt package -f -m --auto-add-overlay --no-version-vectors -M $t/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J $t/generated-sources/r -F $t/resources.ap_ \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"

cat >$t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/$t/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.brideno.core
EOF

# org.wonday.orientation from the npm package react-native-orientation-locker (its android/src).
npm=$t/generated-sources/npm
if [ ! -f $npm/org/wonday/orientation/OrientationActivityLifecycle.java ]; then
    (cd $t && npm pack --silent react-native-orientation-locker@1.7.0 >/dev/null && tar xzf react-native-orientation-locker-1.7.0.tgz)
    mkdir -p $npm/org/wonday/orientation
    cp $t/package/android/src/main/java/org/wonday/orientation/Orientation{ActivityLifecycle,Listeners}.java $npm/org/wonday/orientation/
fi
