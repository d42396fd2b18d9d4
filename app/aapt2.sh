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
# The APKs the version stand-in serves (Start's publish): this app as the build signs it (the
# resource apk holds its binary manifest), the same signed with another key, and the cabinet
# assistant and the locker driver (middle layer) as small signed packages of their own.
sign() {
  [ -f "$out/$2.jks" ] || keytool -genkeypair -keystore "$out/$2.jks" -storepass kiosk1 -alias "$2" -keyalg RSA -keysize 2048 -validity 10000 -dname "CN=$2" >/dev/null 2>&1
  jarsigner -keystore "$out/$2.jks" -storepass kiosk1 "$1" "$2" >/dev/null
}
cp "$out/resources.ap_" "$out/app.apk" && sign "$out/app.apk" build
cp "$out/resources.ap_" "$out/other.apk" && sign "$out/other.apk" other
for pkg in assistant:com.brivitro.ztocabinetassistant middle:com.zhilai.driver; do
  echo "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"${pkg#*:}\"/>" > "$work/${pkg%%:*}.xml"
  aapt2 link -o "$out/${pkg%%:*}.apk" -I /usr/share/android-framework-res/framework-res.apk --manifest "$work/${pkg%%:*}.xml"
  sign "$out/${pkg%%:*}.apk" build
done
