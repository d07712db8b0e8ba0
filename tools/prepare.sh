#!/usr/bin/env bash
# Runs in generate-sources: stages the sources that are built (all of src/main/java but the files
# and folders named in tools/not-built.txt), unpacks the AARs that the dependency plugin copied,
# and has Debian's aapt make R for the app and every R package that the code imports.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
fwres=/usr/share/android-framework-res/framework-res.apk

# 1. Stage the built sources.
rm -rf "$target/staged-sources"
mkdir -p "$target/staged-sources"
cp -a "$base/src/main/java/." "$target/staged-sources/"
grep -vE '^\s*(#|$)' "$base/tools/not-built.txt" | (cd "$target/staged-sources" && xargs -r rm -rf --)

# 2. Unpack the AARs: their classes into target/aar-classes (also jarred, since kotlinc resolves
# their nested classes only from a jar) and into target/classes; their res, with the aapt v1
# fix-ups, kept per AAR.
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/aar-classes"
: > "$target/aar-res-dirs.txt"
: > "$target/aar-packages.txt"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$target/aar-classes" && jar xf "$j")
    done
    rm -rf "$target/aar-classes/META-INF/MANIFEST.MF" "$target/aar-classes/META-INF/"*.SF "$target/aar-classes/META-INF/"*.RSA
    rm -f "$target/aar-classes.jar"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g'
      find "$dir/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    echo "$dir/res" >> "$target/aar-res-dirs.txt"
  fi
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$target/aar-packages.txt"
done
if [ ! -f "$target/aar-classes.jar" ]; then
  (cd "$target/aar-classes" && jar cf "$target/aar-classes.jar" .)
  cp -a "$target/aar-classes/." "$target/classes/"
fi

# 3. R for the app, for the other R packages that the code imports, and for every AAR package.
app_packages="com.fredmeyer.mobile com.taltelin.design com.taltelin.mobile.abacus com.taltelin.mobile.core
  com.taltelin.mobile.enrichedproductcatalog com.taltelin.mobile.modality com.taltelin.mobile.modifyorder
  com.taltelin.mobile.mypurchases com.taltelin.mobile.onboarding com.taltelin.mobile.recentitems
  com.taltelin.mobile.registration com.taltelin.mobile.returns com.taltelin.mobile.scanner
  com.taltelin.mobile.shoppinglist com.taltelin.mobile.storelocator com.taltelin.mobile.ui
  com.taltelin.mobile.checkout"
extra=$(printf '%s\n' $app_packages $(sort -u "$target/aar-packages.txt") | grep -v '^com.taltelin.mobile$' | sort -u | paste -sd:)
# The first -S wins: the app's res, then material's, then the other AARs'.
res_args=(-S "$base/src/main/res")
while read -r d; do res_args+=(-S "$d"); done < <(grep material "$target/aar-res-dirs.txt"; grep -v material "$target/aar-res-dirs.txt")
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/res-apk"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" -I "$fwres" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/res-apk/resources.ap_"
# The libraries' R classes go to javac alone: in Kotlin's source roots they hide the libraries'
# nested classes in the same packages.
rm -rf "$target/generated-sources/r-libs"
sort -u "$target/aar-packages.txt" | grep -v '^com.taltelin.mobile$' | while read -r p; do
  d=${p//.//}
  mkdir -p "$target/generated-sources/r-libs/$d"
  mv "$target/generated-sources/r/$d/R.java" "$target/generated-sources/r-libs/$d/"
done

# 4. Robolectric reads the merged manifest and the binary resources from here.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/res-apk/resources.ap_
android_custom_package=com.taltelin.mobile
PROPS
