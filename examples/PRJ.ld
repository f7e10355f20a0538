#variables of PRJ
#Name
PRJ;0;0
#Comment;-
#VarArraySize=6
>>Variable
1;a;BOOL;0;0;FALSE
>>Variable
1;b;BOOL;0;0;FALSE
>>Variable
2;c;BOOL;0;0;FALSE
>>Variable
1;x;INT;0;0;5
>>Variable
1;y;INT;0;0;0
>>Variable
2;z;INT;0;0;0
#bLdOnly
