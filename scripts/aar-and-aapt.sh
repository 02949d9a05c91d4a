#!/bin/bash
# Called by Maven (pom.xml, generate-sources): Maven puts no AAR on a class path, so each AAR
# that copy-dependencies left in target/aar-files is unpacked, its classes go to target/classes,
# and Debian's aapt makes R for the app and each library package, and the resource package.
set -e
target="$1"; base="$2"; framework="$3"
aars="$target/aar"; classes="$target/classes"; gen="$target/generated-sources/r"
mkdir -p "$aars" "$classes" "$gen"
res_args=(-S "$base/src/main/res"); packages=()
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$aars/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes"
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -A "$base/src/main/assets" -I "$framework" -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$extra"
