#!/bin/bash
# Unpacks the AARs that Maven copied, rewrites their resources for aapt v1, links the app's
# resources with them into R.java and the resource package that Robolectric loads.
set -euo pipefail
base="$1"; target="$2"; framework="$3"
aars="$target/aars"; gen="$target/generated-sources/r"; out="$target/android"
mkdir -p "$aars" "$gen" "$out"
for f in "$target"/aar-files/*.aar; do
  d="$aars/$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d"; unzip -q -o "$f" -d "$d"; }
done
aapt dump resources "$framework" | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/[A-Za-z_0-9]+' \
  | sed 's#.*/##' > "$out/framework-attrs.txt"
java "$base/tools/AarResFix.java" "$aars" "$out/framework-attrs.txt"
resdirs=()
for d in "$aars"/*/res; do
  [ -n "$(ls -A "$d" 2>/dev/null)" ] && resdirs+=(-S "$d")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
# The built-in fonts package (assets res/131f36fad321d31c26df7e57d3ba96fd.aa, a zip that
# builtin.BuiltInFontDatasourceImpl unpacks) is not in the sources: each default font of
# devicefont.DefaultFontProviderImpl is a copy of a font that the machine has, under its name.
fontsrc=/usr/share/fonts/truetype/dejavu
regular="$fontsrc/DejaVuSans.ttf"; bold="$fontsrc/DejaVuSans-Bold.ttf"
[ -f "$regular" ] || regular="$(find /usr/share/fonts -name '*.ttf' | sort | head -1)"
[ -f "$bold" ] || bold="$regular"
fonts="$target/font-assets"; rm -rf "$fonts"; mkdir -p "$fonts/res" "$out/fonts"
cp "$regular" "$out/fonts/montserrat_regular.ttf"; cp "$regular" "$out/fonts/montserrat_medium.ttf"
cp "$bold" "$out/fonts/montserrat_bold.ttf"
(cd "$out/fonts" && jar cfM "$fonts/res/131f36fad321d31c26df7e57d3ba96fd.aa" montserrat_regular.ttf montserrat_medium.ttf montserrat_bold.ttf)
# The built-in shapes package (assets res/4dd36cfcd41114d14cb2ca651d7d3493.aa, a zip of SVGs that
# builtin.BuiltInShapeDatasourceImpl unpacks) is not in the sources either: each shape of
# ShapeRepositoryImpl.monitorShapeKeys (edit_shape_X_monitor.svg) is drawn as the shape panel's
# placeholder icon of that name (res/drawable/ic_shape_X_monitor.xml): its path, fill and stroke.
rm -rf "$out/shapes"; mkdir -p "$out/shapes"
for icon in "$base"/src/main/res/drawable/ic_shape_*_monitor.xml; do
  name="$(basename "$icon" .xml)"; name="edit_${name#ic_}"
  { echo '<svg xmlns="http://www.w3.org/2000/svg" viewBox="0 0 24 24">'
    sed -n '/<path/{s/android:fillColor="#..\(......\)"/fill="#\1"/;s/android:strokeColor="#..\(......\)"/fill="none" stroke="#\1"/;s/android:strokeWidth=/stroke-width=/;s/android:pathData=/d=/;s/^ *//;p}' "$icon"
    echo '</svg>'; } > "$out/shapes/$name.svg"
done
(cd "$out/shapes" && jar cfM "$fonts/res/4dd36cfcd41114d14cb2ca651d7d3493.aa" *.svg)
assets+=(-A "$fonts")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  --extra-packages "$(tr '\n' ':' < "$base/tools/r-packages.txt" | sed 's/:$//')" \
  -J "$gen" -F "$out/resources.ap_" --output-text-symbols "$out"
java "$base/tools/LibR.java" "$aars" "$out/R.txt" "$gen"
