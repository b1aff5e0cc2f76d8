requirement(r1,'a').
requirement(r2,'b').
requirement(r3,'c').
defect(d1,[],[r1],tooStrong).
refinement(f1,[r2],[d1],weaken).
refinement(f2,[r2,r3],[d1],weaken).
