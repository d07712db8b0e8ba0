#!/usr/bin/env bash
# The app's start command: builds, then runs the app under Robolectric against the backend
# stand-in (com.taltelin.mobile.start.StartApp).
# Usage: tools/start.sh [ActivityClass | deep-link-uri] [tap:<id or text>] [type:<id>=<text>] [back] ...
# Screenshot: target/start/screen.png, or JAVA_OPTS="-Dstart.screenshot=/path.png".
set -euo pipefail
# Maven's output goes to stderr, so stdout holds only what StartApp prints.
cd "$(dirname "$0")/.."
mvn -B -q -DskipTests test-compile >&2
mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start-classpath.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false ${JAVA_OPTS:-} \
  -cp "target/test-classes:target/classes:$(cat target/start-classpath.txt)" \
  com.taltelin.mobile.start.StartApp "$@"
