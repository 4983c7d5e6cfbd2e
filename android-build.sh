#!/bin/bash
# Called by the Maven build (generate-sources): unpacks the AARs that maven-dependency-plugin copied
# into target/aars (and target/test-aars), puts their classes into target/classes (target/test-classes),
# then runs Debian's aapt once to make R for the app and for every library, and the resource package
# (target/resources.ap_) that Robolectric loads.
set -e
cd "$(dirname "$0")"

unpack() {
    mkdir -p "$2"
    find "$1" -name '*.aar' 2>/dev/null | sort | while read -r aar; do
        dir="${aar%.aar}"
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            # unzip answers 11 for a jar that holds nothing but META-INF (support-v4's)
            if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; fi
        done
    done
}

unpack target/aars target/classes
unpack target/test-aars target/test-classes

res=(-S src/main/res)
packages=""
for manifest in $(find target/aars -name AndroidManifest.xml | sort); do
    dir="$(dirname "$manifest")"
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    package="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)"
    packages="$packages${packages:+:}$package"
done

mkdir -p target/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$packages" -J target/generated-sources/aapt -F target/resources.ap_
