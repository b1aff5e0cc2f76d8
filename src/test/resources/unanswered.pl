requirement(r1,'a').
defect(d1,[],[r1],ambiguous).
