#!/usr/bin/env bash
# Build step for the AARs that copy-dependencies leaves in target/aar/<scope>:
# each AAR's classes.jar goes where javac and the tests find it, and for "main" aapt
# turns src/main/res together with every AAR's res/ into R classes and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
scope=$1
target=target
if [ "$scope" = main ]; then classes=$target/classes; else classes=$target/test-classes; fi
mkdir -p "$classes"
res_args=()
packages=com.dalneno.ad:com.dalneno.pagingrecyclerview:com.dalneno.reader.bookreader:com.dian91.account:com.dalneno.lib.selfupdate
for aar in "$target"/aar/"$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$classes" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ]
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages=$packages:$package
done
if [ "$scope" = main ]; then
    mkdir -p "$target/generated-sources/r"
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
        -I "$2" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
        --extra-packages "$packages"
fi
