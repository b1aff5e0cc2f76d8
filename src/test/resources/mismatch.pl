requirement(r1,'a').
requirement(r2,'b').
defect(d1,[],[r1],ambiguous).
refinement(f1,[r2],[d1],weaken).
