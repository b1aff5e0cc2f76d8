requirement(r1,'show').
requirement(r2,'here').
requirement(r3,'there').
requirement(r4,'minutely').
requirement(r5,'hourly').
defect(d1,['which place'],[r1],ambiguous).
refinement(f1,[r2],[d1],clarify).
refinement(f2,[r3],[d1],clarify).
defect(d2,['battery'],[r4],tooStrong).
refinement(f3,[r5],[d2],weaken).
conflict(r2,r3).
