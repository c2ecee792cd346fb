#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that dependency:copy-dependencies put in
# target/aar, puts their classes on the class path, and makes R for the app and every library
# with one aapt run, plus target/resources.ap_ for Robolectric.
# Usage: build-android.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
out=target/aar/unpacked
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/classes target/test-classes target/generated-sources/r

res_args=()
packages=()
for aar in target/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/$name
    unzip -q -o "$aar" -d "$dir"
    # Test-only AARs (androidx.test) go to the test class path, the app's to target/classes.
    classes=target/test-classes
    [ -f "target/aar/main/$name.aar" ] && classes=target/classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    [ -f "target/aar/main/$name.aar" ] || continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F target/resources.ap_
