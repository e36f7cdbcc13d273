#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests on a clean machine (installs the Debian packages it needs).
set -euo pipefail
cd "$(dirname "$0")/.."
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v mosquitto >/dev/null || need+=(mosquitto)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi
# the customer-service chat's MQTT broker, on loopback
pgrep -x mosquitto >/dev/null || mosquitto -d -c build/mosquitto.conf
# GOALS: other goals than test (build/start.sh runs the app-start execution alone)
exec mvn -B -ntp "$@" ${GOALS:-test}
