#!/usr/bin/env bash
# Starts the stand-in server and the app under Robolectric from its manifest (StartApp), printing
# each screen it reaches. Installs what the build needs, as build/test.sh does.
# Only the app-start execution runs it (in both, the app would start twice).
GOALS="test-compile surefire:test@app-start" exec bash "$(dirname "$0")/test.sh" -q -Dtest=StartApp -Dstart=true -Dsurefire.failIfNoSpecifiedTests=false
