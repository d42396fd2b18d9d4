#!/bin/sh
# Starts the app the way the kiosk runs it, with Robolectric as the device and the stand-in
# servers of stubs/ (README, "Start"). Commands come on standard input.
set -e
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt </dev/null >&2
cd app
# Robolectric's native graphics, which draw the screen into screen.png, exist for Linux on x86_64 only.
[ "$(uname -m)" = x86_64 ] && graphics=NATIVE || graphics=LEGACY
# The app's log goes to a file, which the device's logcat (the stand-in stubs/bin/logcat) reads.
export LOGCAT_FILE="$PWD/target/logcat.log" PATH="$PWD/../stubs/bin:$PATH"
# What the app asks of the device's su (the stand-in stubs/bin/su) is written here and printed with the screen.
export SU_LOG="$PWD/target/su.log"
exec java --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.logging="$LOGCAT_FILE" -Drobolectric.graphicsMode=$graphics -Drobolectric.usePreinstrumentedJars=false -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote \
  -Dkiosk.png="${KIOSK_PNG:-$PWD/../screen.png}" -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
  org.junit.runner.JUnitCore com.brivitro.kiosk.Start
