#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar-files), puts their classes on the class paths,
# and runs Debian's aapt over the app's res and every AAR's res: R for the app and each library
# package, and the resource package (target/resources.ap_) that Robolectric loads.
set -euo pipefail
base=$1
framework=$2
target=$base/target
cd "$base"
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/test-classes/com/android/tools" "$target/aar" "$target/generated-sources/r"
resdirs=()
packages=()
for scope in main test; do
    [ -d "$target/aar-files/$scope" ] || continue
    for aar in "$target"/aar-files/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        [ "$scope" = test ] && [ -f "$target/aar-files/main/$name.aar" ] && continue
        dir=$target/aar/$name
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            if [ "$scope" = main ]; then out=$target/classes; else out=$target/test-aar-classes; fi
            unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
        fi
        if [ "$scope" = main ] && [ -d "$dir/res" ]; then
            resdirs+=(-S "$dir/res")
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            [ -n "$pkg" ] && packages+=("$pkg")
        fi
    done
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$target/generated-sources/r"/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    "${assets[@]}" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
# the class path of everything, for running the app's start outside Maven
echo "$target/classes:$target/test-classes:$target/test-aar-classes:$(cat "$target/jars.txt")" > "$target/cp.txt"
