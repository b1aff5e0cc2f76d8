requirement(r1,'fast').
requirement(r2,'fast enough').
defect(d1,['too costly'],[r1],tooStrong).
refinement(f1,[r2],[d1],weaken).
