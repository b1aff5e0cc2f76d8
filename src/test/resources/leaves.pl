requirement(r1,'a').
requirement(r1,'a').
requirement(r2,'b').
requirement(r3,'c').
defect(d1,[],[r1],mMissing).
defect(d2,['why'],[r2],unjustified).
refinement(f1,[r3],[d2],justify).
