#!/usr/bin/env bash
# Runs the sample (com.galdarix.video.VideoUtil main) through the stand-in for the lookup service,
# stubs/FlvxzServer.java, which it starts on a local port (PORT, default 18080) and stops at the end.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-18080}
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java stubs/FlvxzServer.java "$port" &
server=$!
trap 'kill "$server"' EXIT
for _ in $(seq 100); do
	(exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
	sleep 0.2
done
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" \
	-cp "target/classes:$(cat target/classpath.txt)" com.galdarix.video.VideoUtil
