#!/bin/bash
# Starts the camera's memory card stand-in: smbd on 127.0.0.1:445 with smb.conf beside this script, serving
# $ACTIONCAM_CARD (default /tmp/actioncam-card) as the shares sdcard0 and sdcard1. A smbd already running with the
# same settings is reused (told to reread changed settings). Files given as arguments (.jpg, .mp4) are copied
# into sdcard0/DCIM/100MEDIA under upper-case names with lower-case extensions; a .jpg also gets its copy in DCIM/.Thumbnail.
set -e
here="$(cd "$(dirname "$0")" && pwd)"
card="${ACTIONCAM_CARD:-/tmp/actioncam-card}"
state="$card.samba"
mkdir -p "$card/sdcard0/DCIM/.Thumbnail" "$card/sdcard1/DCIM/.Thumbnail" "$state"
for d in lock state cache pid private ncalrpc; do mkdir -p "$state/$d"; done
for f in "$@"; do
  base="$(basename "$f")"
  ext="$(echo "${base##*.}" | tr 'A-Z' 'a-z')"
  name="$(echo "${base%.*}" | tr 'a-z' 'A-Z').$ext"
  case "$ext" in
    jpg) mkdir -p "$card/sdcard0/DCIM/100MEDIA"; cp "$f" "$card/sdcard0/DCIM/100MEDIA/$name"; cp "$f" "$card/sdcard0/DCIM/.Thumbnail/$name" ;;
    mp4) mkdir -p "$card/sdcard0/DCIM/100MEDIA"; cp "$f" "$card/sdcard0/DCIM/100MEDIA/$name" ;;
  esac
done
conf="$state/smb.conf"
exec 9>"$state/starting.lock"
flock -w 60 9
sed -e "s|@CARD@|$card|g" -e "s|@STATE@|$state|g" -e "s|@USER@|$(id -un)|g" "$here/smb.conf" > "$conf.new"
pid="$(cat "$state/pid/smbd.pid" 2>/dev/null || true)"
if [ -n "$pid" ] && kill -0 "$pid" 2>/dev/null; then
  if ! cmp -s "$conf" "$conf.new"; then
    mv "$conf.new" "$conf"
    kill -HUP "$pid"
  fi
  rm -f "$conf.new"
  exit 0
fi
mv "$conf.new" "$conf"
smbd -D -s "$conf" 9>&-
for i in $(seq 1 100); do
  if (exec 3<>/dev/tcp/127.0.0.1/445) 2>/dev/null; then exit 0; fi
  sleep 0.1
done
echo "smbd did not start, see $state/log.smbd" >&2
exit 1
