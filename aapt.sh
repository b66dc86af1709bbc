#!/usr/bin/env bash
# Build step run by Maven: unpacks the AARs that copy-dependencies put in target/dependency,
# puts their classes in target/classes and compiles the app's and their resources with Debian's
# aapt into R classes and target/resources.ap_, the apk that Robolectric loads.
set -euo pipefail
res=(-S src/main/res)
packages=()
rm -rf target/aar && mkdir -p target/aar target/classes target/generated-sources/r
for aar in target/dependency/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ]; then
    sed -i 's/<id name=/<item type="id" name=/g' "$dir"/res/values/*.xml 2>/dev/null || true
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
