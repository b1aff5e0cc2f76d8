requirement(r1,'weather').
requirement(r2,'temperature').
requirement(r3,'rain').
requirement(r4,'refresh').
requirement(r5,'hourly').
requirement(r6,'on demand').
defect(d1,[],[r1],nonAtomic).
refinement(f1,[r2,r3],[d1],orReduce).
defect(d2,[],[r4],nonAtomic).
refinement(f2,[r5,r6],[d2],xorReduce).
