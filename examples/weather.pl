requirement(r1,'The app shall show the weather').
requirement(r2,'The app shall show the weather of the current city').
requirement(r3,'The app shall show the weather of a chosen city').
requirement(r4,'The app shall refresh every minute').
requirement(r5,'The app shall refresh every hour').
defect(d1,['which city'],[r1],ambiguous).
refinement(f1,[r2],[d1],clarify).
refinement(f2,[r3],[d1],clarify).
defect(d2,['battery drain'],[r4],tooStrong).
refinement(f3,[r5],[d2],weaken).
conflict(r2,r3).
