#!/usr/bin/env python3
# git merge driver for build/excluded/*.txt: a line stays only where both sides kept it
# (a file that either side brought into the build stays in the build). Usage: %O %A %B
import sys
base, ours, theirs = (open(p).read().splitlines() for p in sys.argv[1:4])
keep_o, keep_t = set(ours), set(theirs)
out = [l for l in ours if l in keep_t or l not in base]
out += [l for l in theirs if l not in base and l not in keep_o]
open(sys.argv[2], 'w').write('\n'.join(out) + '\n')
