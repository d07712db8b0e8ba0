#!/usr/bin/env bash
# The app's start command: builds (when something changed), then runs the app under Robolectric
# against the backend stand-in (com.taltelin.mobile.start.StartApp).
# Usage: tools/start.sh [ActivityClass | deep-link-uri] [tap:<id or text>] [type:<id>=<text>] [back] ...
# Screenshot: target/start/screen.png, or JAVA_OPTS="-Dstart.screenshot=/path.png".
set -euo pipefail
# Maven's output goes to stderr, so stdout holds only what StartApp prints.
cd "$(dirname "$0")/.."
# Builds only when a source, resource, stub, tool or the pom changed since the last build it made.
if [ ! -f target/start-classpath.txt ] || [ -n "$(find src stubs tools pom.xml -newer target/start-classpath.txt -print -quit)" ]; then
  mkdir -p target && touch target/start-build-began
  mvn -B -q -DskipTests test-compile >&2
  mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start-classpath.txt >&2
  touch -r target/start-build-began target/start-classpath.txt
fi
exec java -Drobolectric.usePreinstrumentedJars=false ${JAVA_OPTS:-} \
  -cp "target/test-classes:target/classes:$(cat target/start-classpath.txt)" \
  com.taltelin.mobile.start.StartApp "$@"
