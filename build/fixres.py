"""Rewrites the values files of unpacked AARs into the form Debian's aapt 1 reads (build/prepare.sh):
<id name=".."/> becomes <item type="id" name=".."/>, an android: attr loses the format it may not redefine, and an attr named twice in one declare-styleable is kept once."""
import re, sys, pathlib

def dedup(block):
    seen = set()
    def keep(m):
        name = m.group(1)
        if name in seen:
            return ''
        seen.add(name)
        return m.group(0)
    return re.sub(r'<attr name="([^"]+)"\s*/>', keep, block.group(0))

for path in sys.argv[1:]:
    p = pathlib.Path(path)
    s = p.read_text(encoding='utf-8')
    t = re.sub(r'<id name=', '<item type="id" name=', s)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    t = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedup, t, flags=re.S)
    if t != s:
        p.write_text(t, encoding='utf-8')
