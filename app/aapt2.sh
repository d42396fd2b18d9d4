#!/bin/sh
# The resource step: compiles the app's res/ and the res/ of every unpacked AAR with aapt2, links
# them against the platform's framework-res.apk with the ids of stable-ids.txt pinned, writes the
# R classes of the app and of each library package, and the resource apk that Robolectric loads.
set -e
root="$(cd "$(dirname "$0")/.." && pwd)"
out="$root/app/target"
work="$out/aapt2"
gen="$out/generated-sources/r"
aars="$root/libs/target/aars"
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen"
aapt2 compile --dir "$root/src/main/res" -o "$work/app.zip"
inputs=""
packages=""
for d in "$aars"/*; do
  [ -d "$d/res" ] || continue
  name=$(basename "$d")
  aapt2 compile --dir "$d/res" -o "$work/$name.zip"
  inputs="$inputs $work/$name.zip"
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$pkg"
  fi
done
aapt2 link -o "$out/resources.ap_" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$root/src/main/AndroidManifest.xml" \
  --java "$gen" \
  --stable-ids "$root/app/stable-ids.txt" \
  --auto-add-overlay \
  --extra-packages "$packages" \
  $inputs -R "$work/app.zip"
