#!/bin/sh
# Unpacks every AAR copied to target/aar-files: each into target/aars/<name>/ (its res/, R.txt and
# manifest feed the resource step), and its classes.jar and libs/*.jar into the class directory
# given as $1, so that the AAR classes reach the class path of the modules depending on this one.
set -e
classes="$1"
mkdir -p target/aars "$classes"
for f in target/aar-files/*.aar; do
  d=target/aars/$(basename "$f" .aar)
  [ -f "$d.done" ] && continue
  rm -rf "$d"
  unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    # unzip answers 11 where the jar has no META-INF to leave out
    unzip -qqo "$j" -d "$classes" -x 'META-INF/*' >/dev/null || [ $? -eq 11 ]
  done
  touch "$d.done"
done
exit 0
