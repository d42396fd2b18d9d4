#!/bin/sh
# Starts the app the way the kiosk runs it, with Robolectric as the device and the stand-in
# servers of stubs/ (README, "Start"). Commands come on standard input.
set -e
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt </dev/null >&2
cd app
exec java -Drobolectric.usePreinstrumentedJars=false -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote \
  -Dkiosk.png="${KIOSK_PNG:-$PWD/../screen.png}" -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
  org.junit.runner.JUnitCore com.brivitro.kiosk.Start
