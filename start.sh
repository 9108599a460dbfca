#!/usr/bin/env bash
# Starts the program under Robolectric, its host here (README "Start the program"): the API
# stand-in server, then SplashActivity as the launcher starts it; writes the screen reached to
# target/screens/ (texts, and a PNG where native graphics load: x86_64 only). Extra arguments go to
# Maven (e.g. -o).
set -euo pipefail
cd "$(dirname "$0")"
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=$mode "$@"
ls -l target/screens/
