# Small replacement for the app's content server (a local stand-in, not part of the app build).
# Serves POST /update (shayari sync), POST /pictures (picture categories, images, e-cards) from
# content.json, and placeholder files under /images/ and /cards/.  Start: python3 server.py [port]
import json, os, sys
from datetime import datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
FMT = "%Y-%m-%d %H:%M:%S"
with open(os.path.join(HERE, "content.json"), encoding="utf-8") as f:
    DATA = json.load(f)
FILES = {".png": ("placeholder.png", "image/png"), ".gif": ("placeholder.gif", "image/gif"),
         ".mp4": ("placeholder.mp4", "video/mp4")}


def num(form, key):
    try:
        return int(form.get(key, ["0"])[0].strip())
    except ValueError:
        return 0


def when(text):
    try:
        return datetime.strptime(text.strip(), FMT)
    except ValueError:
        return datetime.min


def pick(row, *keys):
    return {k: row[k] for k in keys}


def update(form):
    sms_id, cat_id = num(form, "sms_id"), num(form, "cat_id")
    since = when(form.get("last_sync", [""])[0])
    cats, sms = DATA["categories"], DATA["shayaris"]
    new_sms = [s for s in sms if s["sms_id"] > sms_id]
    return {
        "cat_list": [pick(c, "cat_id", "cat_name", "on_top", "cat_p") for c in cats if c["cat_id"] > cat_id],
        "sms_list": [pick(s, "sms_id", "cat_id", "sms") for s in new_sms],
        "modi_list": [pick(c, "cat_id", "cat_name", "cat_p", "on_top") for c in cats
                      if c["cat_id"] <= cat_id and when(c["modified"]) > since],
        "del_cat": [pick(d, "cat_id") for d in DATA["deleted_categories"] if when(d["deleted"]) > since],
        "del_sms": [pick(d, "sms_id") for d in DATA["deleted_shayaris"] if when(d["deleted"]) > since],
        "top_list": [pick(c, "cat_id", "on_top", "cat_p") for c in cats if c["on_top"] == 1],
        "update_info": [{"cat_name": c["cat_name"], "count": sum(s["cat_id"] == c["cat_id"] for s in new_sms)}
                        for c in cats],
        "sync_time": datetime.now().strftime(FMT),
    }


def pictures(form):
    cat_id, img_id, e_id = num(form, "cat_id"), num(form, "img_id"), num(form, "e_id")
    cats = DATA["picture_categories"]
    return {
        "cat_list": [dict(pick(c, "cat_id", "cat_name", "on_top", "cat_p"), lang_id=2, cat_type=1)
                     for c in cats if c["cat_id"] > cat_id],
        "img_list": [dict(pick(i, "image_id", "url", "cat_id", "preview", "uni", "server_id"), lang_id=2)
                     for i in DATA["images"] if i["image_id"] > img_id],
        "card_list": [pick(c, "e_id", "cat_id", "gif_path", "vid_path") for c in DATA["cards"] if c["e_id"] > e_id],
        "toplist": [pick(c, "cat_id", "on_top", "cat_p") for c in cats if c["on_top"] == 1],
    }


class Handler(BaseHTTPRequestHandler):
    def reply(self, body, ctype, code=200, head=False):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        try:
            self.wfile.write(b"" if head else body)
        except ConnectionError:  # client went away; nothing to do
            pass

    def not_found(self, head=False):
        self.reply(b"not found\n", "text/plain; charset=utf-8", 404, head or self.command == "HEAD")

    def do_POST(self):
        route = {"/update": update, "/pictures": pictures}.get(urlsplit(self.path).path)
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8", "replace") if length > 0 else ""
        if not route:
            return self.not_found()
        answer = route(parse_qs(body, keep_blank_values=True))
        self.reply(json.dumps(answer, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")

    def do_GET(self, head=False):
        path = urlsplit(self.path).path
        kind = FILES.get(os.path.splitext(path)[1].lower())
        if not kind or not path.startswith(("/images/", "/cards/")):
            return self.not_found(head)
        with open(os.path.join(HERE, kind[0]), "rb") as f:
            self.reply(f.read(), kind[1], head=head)

    def do_HEAD(self):
        self.do_GET(head=True)

    def __getattr__(self, name):  # any other method (PUT, DELETE, ...) -> 404
        if name.startswith("do_"):
            return self.not_found
        raise AttributeError(name)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    try:
        port = int(sys.argv[1]) if len(sys.argv) > 1 else 8780
    except ValueError:
        sys.exit("usage: python3 server.py [port]")
    ThreadingHTTPServer.request_queue_size = 128  # default backlog of 5 resets bursts of clients
    try:
        server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    except OSError as e:
        sys.exit("cannot listen on 127.0.0.1:%d: %s" % (port, e.strerror or e))
    print("content server on http://127.0.0.1:%d/" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
