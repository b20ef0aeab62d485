/*
 * Defines integer result codes for one family of errors and warnings. They are a flat set of
 * public static final int fields with no methods and no state. Every field is a compile-time
 * constant, so a returned int can be compared against these names with == or matched by them as
 * switch case labels. The 415 codes all lie in one window that starts at TRE_UNIMP, 0x1F74400, and
 * rises in declaration order to 0x1F745FF, with some values skipped along the way. The class
 * itself does no lookup or checking of any value.
 */
package com.fenretro.lib.network.errorcodes;

/**
 * No member needs an instance; each one is reached as tre_code.TRE_X. The fields are compile-time
 * constants, so javac copies their values into every class that references them. After a value is
 * changed here, each user must be recompiled, or it keeps the old number.
 */
public final class tre_code {
	/**
	 * FACIL_TRE is a plain int kept apart from the code window below. At 34 it is far below
	 * TRE_UNIMP and equals none of the codes. No field in this class is computed from it, so
	 * changing it moves no code value.
	 */
	public static final int	FACIL_TRE   = 34;

	/**
	 * TRE_UNIMP is the lowest code and the base of the window: 0x1F74400, or 32982016 in decimal.
	 * Each later code is this value plus an offset from 0 to 511. The top of the window is
	 * 0x1F745FF, or 32982527, well inside the positive int range, so no code is negative and
	 * widening one to long never changes it.
	 */
	public static final int	TRE_UNIMP                     	 = 0x1F74400;
	/**
	 * In this first run the offsets rise by one per field: TRE_INVOFFSET is TRE_UNIMP + 1,
	 * TRE_INVHANDLE is + 2, and so on up to TRE_ARYDIM at + 0x29 (41). TRE_UNIMP has its low nine
	 * bits clear, so for every value here code & 0x1FF gives the same offset as code - TRE_UNIMP.
	 * For example, 0x1F74402 & 0x1FF = 2.
	 */
	public static final int	TRE_INVOFFSET                 	 = 0x1F74401;
	public static final int	TRE_INVHANDLE                 	 = 0x1F74402;
	/**
	 * TRE_INVTOK (0x1F74403), TRE_INVALIDTOK (0x1F7449b) and TRE_XML_INVALID_TOKEN (0x1F74544) are
	 * three separate values, so a test against one of them matches neither of the others.
	 */
	public static final int	TRE_INVTOK                    	 = 0x1F74403;
	public static final int	TRE_STKFULL                   	 = 0x1F74404;
	/**
	 * TRE_NOMEM (0x1F74405), TRE_NOSMEM (0x1F74423) and TRE_XML_NO_MEMORY (0x1F74541) are distinct
	 * codes, and each must be tested for by its own name.
	 */
	public static final int	TRE_NOMEM                     	 = 0x1F74405;
	public static final int	TRE_INVEXPTYP                 	 = 0x1F74406;
	public static final int	TRE_LNGSTR                    	 = 0x1F74407;
	public static final int	TRE_INVASCII                  	 = 0x1F74408;
	public static final int	TRE_BOOEXP                    	 = 0x1F74409;
	/**
	 * Lowercase hex digits begin here. Java hex literals ignore letter case, so 0x1F7440a is the
	 * same number as 0x1F7440A.
	 */
	public static final int	TRE_INTEXP                    	 = 0x1F7440a;
	public static final int	TRE_REAEXP                    	 = 0x1F7440b;
	public static final int	TRE_VECEXP                    	 = 0x1F7440c;
	public static final int	TRE_POSEXP                    	 = 0x1F7440d;
	public static final int	TRE_INVINTOP                  	 = 0x1F7440e;
	public static final int	TRE_INVREAOP                  	 = 0x1F7440f;
	public static final int	TRE_INVBOOOP                  	 = 0x1F74410;
	public static final int	TRE_INVSTROP                  	 = 0x1F74411;
	public static final int	TRE_INVVECOP                  	 = 0x1F74412;
	public static final int	TRE_INVCONTEXT                	 = 0x1F74413;
	public static final int	TRE_FIELDREC                  	 = 0x1F74414;
	public static final int	TRE_NOINFILE                  	 = 0x1F74415;
	public static final int	TRE_READERR                   	 = 0x1F74416;
	public static final int	TRE_CLOSEERR                  	 = 0x1F74417;
	/**
	 * TRE_NUSED10 holds 0x1F74418 like any other code. Every value is a literal, so adding or
	 * deleting a name never shifts another constant. The compiler does not reject two fields with
	 * the same value, so a new code must be given a value that no field here already has.
	 */
	public static final int	TRE_NUSED10                   	 = 0x1F74418;
	public static final int	TRE_UNDEF                     	 = 0x1F74419;
	public static final int	TRE_INTCONST                  	 = 0x1F7441a;
	public static final int	TRE_STRSIZE                   	 = 0x1F7441b;
	public static final int	TRE_PNAMELEN                  	 = 0x1F7441c;
	public static final int	TRE_PROGEXP                   	 = 0x1F7441d;
	public static final int	TRE_DBLDCL                    	 = 0x1F7441e;
	public static final int	TRE_NOTREC                    	 = 0x1F7441f;
	public static final int	TRE_INVTARG                   	 = 0x1F74420;
	public static final int	TRE_TYPMIS                    	 = 0x1F74421;
	public static final int	TRE_ASGNTYP                   	 = 0x1F74422;
	public static final int	TRE_NOSMEM                    	 = 0x1F74423;
	public static final int	TRE_IMPDCL                    	 = 0x1F74424;
	public static final int	TRE_ARYSIZE                   	 = 0x1F74425;
	public static final int	TRE_INVENDID                  	 = 0x1F74426;
	public static final int	TRE_ADDCONST                  	 = 0x1F74427;
	public static final int	TRE_ADDVAR                    	 = 0x1F74428;
	public static final int	TRE_ARYDIM                    	 = 0x1F74429;
	/**
	 * 0x1F7442a (offset 42) is skipped: TRE_ARYDIM ends at 0x1F74429 and TRE_IDCLASS starts at
	 * 0x1F7442b. Code that treats every offset between two names as a named code will meet a value
	 * that none of these fields holds.
	 */
	public static final int	TRE_IDCLASS                   	 = 0x1F7442b;
	public static final int	TRE_IDINDEX                   	 = 0x1F7442c;
	public static final int	TRE_INVINDEX                  	 = 0x1F7442d;
	public static final int	TRE_ADRCODE                   	 = 0x1F7442e;
	public static final int	TRE_INVJINDEX                 	 = 0x1F7442f;
	/**
	 * TRE_ARMATTR through TRE_INVSTKATTR take the consecutive values 0x1F74430 to 0x1F74436,
	 * offsets 48 to 54.
	 */
	public static final int	TRE_ARMATTR                   	 = 0x1F74430;
	public static final int	TRE_INVARMATTR                	 = 0x1F74431;
	public static final int	TRE_PRGATTR                   	 = 0x1F74432;
	public static final int	TRE_PRIATTR                   	 = 0x1F74433;
	public static final int	TRE_INVPRIATTR                	 = 0x1F74434;
	public static final int	TRE_STKATTR                   	 = 0x1F74435;
	public static final int	TRE_INVSTKATTR                	 = 0x1F74436;
	public static final int	TRE_INVHEADER                 	 = 0x1F74437;
	public static final int	TRE_OPENOUT                   	 = 0x1F74438;
	public static final int	TRE_CLOSEOUT                  	 = 0x1F74439;
	public static final int	TRE_LABELUNDEF                	 = 0x1F7443a;
	public static final int	TRE_INTLUN                    	 = 0x1F7443b;
	public static final int	TRE_INVASGNACT                	 = 0x1F7443c;
	public static final int	TRE_INVARMNUM                 	 = 0x1F7443d;
	public static final int	TRE_NOTROUT                   	 = 0x1F7443e;
	public static final int	TRE_EXTRAARG                  	 = 0x1F7443f;
	public static final int	TRE_MISSARG                   	 = 0x1F74440;
	public static final int	TRE_PARAMTYPMIS               	 = 0x1F74441;
	public static final int	TRE_PARAMARYDIM               	 = 0x1F74442;
	public static final int	TRE_PBR                       	 = 0x1F74443;
	public static final int	TRE_NOTFUNC                   	 = 0x1F74444;
	public static final int	TRE_NOTPROC                   	 = 0x1F74445;
	public static final int	TRE_NUSED11                   	 = 0x1F74446;
	public static final int	TRE_PRGLSTEXP                 	 = 0x1F74447;
	public static final int	TRE_PRGLSTALLEXP              	 = 0x1F74448;
	public static final int	TRE_INVPLCSTMT                	 = 0x1F74449;
	public static final int	TRE_INVPORT                   	 = 0x1F7444a;
	public static final int	TRE_PLCVARS                   	 = 0x1F7444b;
	public static final int	TRE_LOCIMPDCL                 	 = 0x1F7444c;
	public static final int	TRE_LOCFROM                   	 = 0x1F7444d;
	public static final int	TRE_INTVAR                    	 = 0x1F7444e;
	public static final int	TRE_UNKSYSVAR                 	 = 0x1F7444f;
	public static final int	TRE_NOSVACC                   	 = 0x1F74450;
	public static final int	TRE_INVIDUSE                  	 = 0x1F74451;
	public static final int	TRE_ROSYSVAR                  	 = 0x1F74452;
	public static final int	TRE_NOPORTIDX                 	 = 0x1F74453;
	public static final int	TRE_PLCGOTO                   	 = 0x1F74454;
	public static final int	TRE_INVPLCSV                  	 = 0x1F74455;
	public static final int	TRE_INVPLCOP                  	 = 0x1F74456;
	public static final int	TRE_PLCREAL                   	 = 0x1F74457;
	public static final int	TRE_PLCPULSE                  	 = 0x1F74458;
	public static final int	TRE_PRGRET                    	 = 0x1F74459;
	public static final int	TRE_FUNCRET                   	 = 0x1F7445a;
	public static final int	TRE_PROCRET                   	 = 0x1F7445b;
	public static final int	TRE_SEMVAR                    	 = 0x1F7445c;
	public static final int	TRE_CODEAFTEND                	 = 0x1F7445d;
	public static final int	TRE_INVREADVAR                	 = 0x1F7445e;
	public static final int	TRE_INVREADTYP                	 = 0x1F7445f;
	public static final int	TRE_INVTILAND                 	 = 0x1F74460;
	public static final int	TRE_LBLCONTEXT                	 = 0x1F74461;
	public static final int	TRE_INVDECVAR                 	 = 0x1F74462;
	public static final int	TRE_INVDECTYP                 	 = 0x1F74463;
	public static final int	TRE_STRVAR                    	 = 0x1F74464;
	public static final int	TRE_STREXP                    	 = 0x1F74465;
	public static final int	TRE_INVENCTYP                 	 = 0x1F74466;
	public static final int	TRE_INVEXCODE                 	 = 0x1F74467;
	public static final int	TRE_INVSTCODE                 	 = 0x1F74468;
	public static final int	TRE_INVNOHOLDSTMT             	 = 0x1F74469;
	public static final int	TRE_ROUTMIS                   	 = 0x1F7446a;
	public static final int	TRE_PARAMMIS                  	 = 0x1F7446b;
	public static final int	TRE_NUSED12                   	 = 0x1F7446c;
	public static final int	TRE_IGNCYCLE                  	 = 0x1F7446d;
	public static final int	TRE_PLCPARAMS                 	 = 0x1F7446e;
	public static final int	TRE_PLCFUNC                   	 = 0x1F7446f;
	public static final int	TRE_PLCEXTROUT                	 = 0x1F74470;
	public static final int	TRE_PLCEXITCYC                	 = 0x1F74471;
	public static final int	TRE_PRECNSTEXP                	 = 0x1F74472;
	public static final int	TRE_NUSED13                   	 = 0x1F74473;
	public static final int	TRE_ISRPBR                    	 = 0x1F74474;
	/**
	 * Names starting TRE_INSEND appear at several places in the sequence: 0x1F74475 to 0x1F74478,
	 * 0x1F7447a, 0x1F74487, 0x1F744a4, 0x1F744a5, 0x1F744bc, 0x1F744bd, and TRE_INSENDTRY at
	 * 0x1F74590. A shared prefix therefore does not mark a contiguous range, and such a group has
	 * to be tested by listing its names, not by comparing bounds.
	 */
	public static final int	TRE_INSEND                    	 = 0x1F74475;
	public static final int	TRE_INSENDFOR                 	 = 0x1F74476;
	public static final int	TRE_INSENDWHILE               	 = 0x1F74477;
	public static final int	TRE_INSENDIF                  	 = 0x1F74478;
	public static final int	TRE_MISSWHEN                  	 = 0x1F74479;
	public static final int	TRE_INSENDCOND                	 = 0x1F7447a;
	public static final int	TRE_LOCIDCOND                 	 = 0x1F7447b;
	public static final int	TRE_INVTYPCOND                	 = 0x1F7447c;
	public static final int	TRE_NOVARCOND                 	 = 0x1F7447d;
	/**
	 * 0x1F7447e (offset 126) is skipped between TRE_NOVARCOND at 0x1F7447d and TRE_BOOIDPORTEXP at
	 * 0x1F7447f.
	 */
	public static final int	TRE_BOOIDPORTEXP              	 = 0x1F7447f;
	public static final int	TRE_ANDEVENTS                 	 = 0x1F74480;
	public static final int	TRE_LOCVARTYPE                	 = 0x1F74481;
	public static final int	TRE_DUPCASEVAL                	 = 0x1F74482;
	public static final int	TRE_CMPTYPCOND                	 = 0x1F74483;
	public static final int	TRE_INVBOOCONDOP              	 = 0x1F74484;
	public static final int	TRE_NUSED14                   	 = 0x1F74485;
	public static final int	TRE_NUSED15                   	 = 0x1F74486;
	public static final int	TRE_INSENDSEL                 	 = 0x1F74487;
	public static final int	TRE_INSUNTIL                  	 = 0x1F74488;
	public static final int	TRE_INVTRAJ                   	 = 0x1F74489;
	public static final int	TRE_ACTPULSE                  	 = 0x1F7448a;
	public static final int	TRE_ACTASGNTYP                	 = 0x1F7448b;
	public static final int	TRE_ROUTACT                   	 = 0x1F7448c;
	public static final int	TRE_INVPOSOP                  	 = 0x1F7448d;
	public static final int	TRE_NOTLABEL                  	 = 0x1F7448e;
	public static final int	TRE_EMPTYJNTLST               	 = 0x1F7448f;
	public static final int	TRE_ADDENDID                  	 = 0x1F74490;
	public static final int	TRE_JUNKSTK                   	 = 0x1F74491;
	public static final int	TRE_STMTNOTFIN                	 = 0x1F74492;
	/**
	 * 0x1F74493 (offset 147) is skipped between TRE_STMTNOTFIN at 0x1F74492 and TRE_INVWRITETYP at
	 * 0x1F74494.
	 */
	public static final int	TRE_INVWRITETYP               	 = 0x1F74494;
	/**
	 * TRE_LIMSYSVARACT (0x1F74495), TRE_LIMSYSVARREAD (0x1F744e7) and TRE_LIMSYSVAR (0x1F74509)
	 * share a prefix but lie far apart, so a range test over one of them does not include the
	 * others.
	 */
	public static final int	TRE_LIMSYSVARACT              	 = 0x1F74495;
	public static final int	TRE_PROG_NE_FILE              	 = 0x1F74496;
	public static final int	TRE_RETTYPEMIS                	 = 0x1F74497;
	public static final int	TRE_INSERTTERM                	 = 0x1F74498;
	public static final int	TRE_REPLACETERM               	 = 0x1F74499;
	public static final int	TRE_IGNORETOK                 	 = 0x1F7449a;
	public static final int	TRE_INVALIDTOK                	 = 0x1F7449b;
	/**
	 * TRE_GOTERRORS, TRE_GOTWARNS and TRE_GOTFATALERR take the consecutive values 0x1F7449c to
	 * 0x1F7449e. This class gives no code a severity or a rank; the values only order the codes by
	 * position.
	 */
	public static final int	TRE_GOTERRORS                 	 = 0x1F7449c;
	public static final int	TRE_GOTWARNS                  	 = 0x1F7449d;
	public static final int	TRE_GOTFATALERR               	 = 0x1F7449e;
	public static final int	TRE_CHNG_PROG_NAME            	 = 0x1F7449f;
	public static final int	TRE_MISSCASE                  	 = 0x1F744a0;
	public static final int	TRE_INSROUTBEGEND             	 = 0x1F744a1;
	public static final int	TRE_UNKSYSVARFLD              	 = 0x1F744a2;
	public static final int	TRE_INVSYSVARFLD              	 = 0x1F744a3;
	public static final int	TRE_INSENDOPEN                	 = 0x1F744a4;
	public static final int	TRE_INSENDMOVE                	 = 0x1F744a5;
	public static final int	TRE_INVWTHSV                  	 = 0x1F744a6;
	public static final int	TRE_WTHCONTEXT                	 = 0x1F744a7;
	public static final int	TRE_WTHSV                     	 = 0x1F744a8;
	public static final int	TRE_MOVENOTFLY                	 = 0x1F744a9;
	public static final int	TRE_MOVEISFLY                 	 = 0x1F744aa;
	public static final int	TRE_INVROUTTYP                	 = 0x1F744ab;
	public static final int	TRE_INVPFLD                   	 = 0x1F744ac;
	public static final int	TRE_OPTRANSERR                	 = 0x1F744ad;
	public static final int	TRE_INVPORTEVENT              	 = 0x1F744ae;
	/**
	 * 0x1F744af (offset 175) is skipped between TRE_INVPORTEVENT at 0x1F744ae and TRE_INVSTR at
	 * 0x1F744b0. From TRE_INVSTR the run has no gap up to TRE_LASTEXT. TRE_INVSTR is a different
	 * value from TRE_UINVSTR at 0x1F74587.
	 */
	public static final int	TRE_INVSTR                    	 = 0x1F744b0;
	public static final int	TRE_INVREAL                   	 = 0x1F744b1;
	public static final int	TRE_INVFRAME                  	 = 0x1F744b2;
	public static final int	TRE_UV_ARG                    	 = 0x1F744b3;
	public static final int	TRE_SVFORMATS                 	 = 0x1F744b4;
	public static final int	TRE_SV_ARG                    	 = 0x1F744b5;
	public static final int	TRE_SVUV_TARG_TYP             	 = 0x1F744b6;
	public static final int	TRE_SV_PORT                   	 = 0x1F744b7;
	public static final int	TRE_UV_EXPFORMAT              	 = 0x1F744b8;
	public static final int	TRE_INSBEGEND                 	 = 0x1F744b9;
	public static final int	TRE_UNDEFINED_LABELS          	 = 0x1F744ba;
	public static final int	TRE_MISSFIELD                 	 = 0x1F744bb;
	public static final int	TRE_INSENDRECORD              	 = 0x1F744bc;
	public static final int	TRE_INSENDNODE                	 = 0x1F744bd;
	public static final int	TRE_REPENDRECORD              	 = 0x1F744be;
	public static final int	TRE_REPENDNODE                	 = 0x1F744bf;
	public static final int	TRE_ADDTYPE                   	 = 0x1F744c0;
	public static final int	TRE_DBLUFLDDCL                	 = 0x1F744c1;
	public static final int	TRE_INVFLD                    	 = 0x1F744c2;
	public static final int	TRE_TRANS_MSG                 	 = 0x1F744c3;
	public static final int	TRE_INVSYSVARACC              	 = 0x1F744c4;
	public static final int	TRE_DUPNODISABLE              	 = 0x1F744c5;
	public static final int	TRE_DUPCONDARM                	 = 0x1F744c6;
	public static final int	TRE_PREVCYCLE                 	 = 0x1F744c7;
	public static final int	TRE_ROUTCYCLE                 	 = 0x1F744c8;
	public static final int	TRE_PLCCYCSTMT                	 = 0x1F744c9;
	public static final int	TRE_FIELDSEM                  	 = 0x1F744ca;
	public static final int	TRE_INVTILCOND                	 = 0x1F744cb;
	public static final int	TRE_FLYNOTADVANCE             	 = 0x1F744cc;
	public static final int	TRE_ROUTCALLBEFDCL            	 = 0x1F744cd;
	/**
	 * The six TRE_NEED_ names take the consecutive values 0x1F744ce to 0x1F744d3, which are
	 * offsets 206 to 211.
	 */
	public static final int	TRE_NEED_ID                   	 = 0x1F744ce;
	public static final int	TRE_NEED_SYSID                	 = 0x1F744cf;
	public static final int	TRE_NEED_OP                   	 = 0x1F744d0;
	public static final int	TRE_NEED_PUNC                 	 = 0x1F744d1;
	public static final int	TRE_NEED_UINT                 	 = 0x1F744d2;
	public static final int	TRE_NEED_UREAL                	 = 0x1F744d3;
	public static final int	TRE_INV_NOSAVE                	 = 0x1F744d4;
	public static final int	TRE_FORCE_NOSAVE              	 = 0x1F744d5;
	public static final int	TRE_INVID                     	 = 0x1F744d6;
	public static final int	TRE_INDENT_LEVEL              	 = 0x1F744d7;
	/**
	 * The TRE_INIT_ names are not one block either: TRE_PREUSERCNSTEXP at 0x1F744dd sits between
	 * TRE_INIT_IMPORT at 0x1F744dc and TRE_INIT_STRLEN at 0x1F744de.
	 */
	public static final int	TRE_INIT_CONTEXT              	 = 0x1F744d8;
	public static final int	TRE_INIT_TYPE                 	 = 0x1F744d9;
	public static final int	TRE_INIT_TYPE_MISMATCH        	 = 0x1F744da;
	public static final int	TRE_INIT_NOT_NOSAVE           	 = 0x1F744db;
	public static final int	TRE_INIT_IMPORT               	 = 0x1F744dc;
	public static final int	TRE_PREUSERCNSTEXP            	 = 0x1F744dd;
	public static final int	TRE_INIT_STRLEN               	 = 0x1F744de;
	public static final int	TRE_ARMSTATEATTR              	 = 0x1F744df;
	public static final int	TRE_PORTEXPECTED              	 = 0x1F744e0;
	public static final int	TRE_INVPLCPORTARG             	 = 0x1F744e1;
	public static final int	TRE_NUSED16                   	 = 0x1F744e2;
	public static final int	TRE_ISRVARGS                  	 = 0x1F744e3;
	public static final int	TRE_LOCIDISR                  	 = 0x1F744e4;
	public static final int	TRE_MAXISRARGS                	 = 0x1F744e5;
	public static final int	TRE_C3GPRIVACC                	 = 0x1F744e6;
	public static final int	TRE_LIMSYSVARREAD             	 = 0x1F744e7;
	public static final int	TRE_NOTNODE                   	 = 0x1F744e8;
	public static final int	TRE_STND_AFT_USER             	 = 0x1F744e9;
	public static final int	TRE_FIXED_STND_TYPE           	 = 0x1F744ea;
	public static final int	TRE_INVNODSV                  	 = 0x1F744eb;
	public static final int	TRE_INV_NOTEACH               	 = 0x1F744ec;
	public static final int	TRE_INVPINDEX                 	 = 0x1F744ed;
	public static final int	TRE_NODENOINDEX               	 = 0x1F744ee;
	public static final int	TRE_PTHVAR                    	 = 0x1F744ef;
	public static final int	TRE_ARY_OF_NODES              	 = 0x1F744f0;
	public static final int	TRE_ALONG_IN_SYNCMOVE         	 = 0x1F744f1;
	public static final int	TRE_NOTUSERDEFTYPE            	 = 0x1F744f2;
	public static final int	TRE_LOCIDACTION               	 = 0x1F744f3;
	public static final int	TRE_IMPDCL_SNF                	 = 0x1F744f4;
	public static final int	TRE_DUPATCHCOND               	 = 0x1F744f5;
	public static final int	TRE_INVATCHDTCH               	 = 0x1F744f6;
	public static final int	TRE_MIXEDATCHDTCH             	 = 0x1F744f7;
	public static final int	TRE_INV_VIA_COND              	 = 0x1F744f8;
	public static final int	TRE_DBL_MAIN_AUX              	 = 0x1F744f9;
	public static final int	TRE_NODE_VAL                  	 = 0x1F744fa;
	public static final int	TRE_FULLJNTLST                	 = 0x1F744fb;
	public static final int	TRE_INSEZROUTBEGEND           	 = 0x1F744fc;
	public static final int	TRE_INVEZATTR                 	 = 0x1F744fd;
	public static final int	TRE_INSEZFWDROUT              	 = 0x1F744fe;
	public static final int	TRE_INSROUTDCL                	 = 0x1F744ff;
	/**
	 * TRE_EOF is 0x1F74500, which is offset 0x100, or 256, from TRE_UNIMP and so the midpoint of
	 * the 512-value window. Nothing in this class gives it a special role, and the codes on both
	 * sides of it are consecutive.
	 */
	public static final int	TRE_EOF                       	 = 0x1F74500;
	public static final int	TRE_INVC3GARG                 	 = 0x1F74501;
	public static final int	TRE_NO_STRLEN_INROUTFLD       	 = 0x1F74502;
	public static final int	TRE_NO_STRLEN_ARY             	 = 0x1F74503;
	public static final int	TRE_STRLEN_NOARYSIZE          	 = 0x1F74504;
	public static final int	TRE_INVCHPBI                  	 = 0x1F74505;
	public static final int	TRE_NOTBOOPCNST               	 = 0x1F74506;
	public static final int	TRE_INTIDPORTEXP              	 = 0x1F74507;
	public static final int	TRE_NO_ARYSIZ_INROUTFLD       	 = 0x1F74508;
	public static final int	TRE_LIMSYSVAR                 	 = 0x1F74509;
	public static final int	TRE_NEED_QSTR                 	 = 0x1F7450a;
	public static final int	TRE_BI_USED                   	 = 0x1F7450b;
	public static final int	TRE_PRECNST_USED              	 = 0x1F7450c;
	public static final int	TRE_TOOMANYLABELS             	 = 0x1F7450d;
	public static final int	TRE_TOOMANYPROGS              	 = 0x1F7450e;
	public static final int	TRE_LONGCOMMENT               	 = 0x1F7450f;
	public static final int	TRE_SYSVARPBV                 	 = 0x1F74510;
	public static final int	TRE_MAXARMS                   	 = 0x1F74511;
	public static final int	TRE_NOTARRAY                  	 = 0x1F74512;
	public static final int	TRE_SYNCMOVE_ADVANCE          	 = 0x1F74513;
	public static final int	TRE_INCDEC_IMPDCL             	 = 0x1F74514;
	public static final int	TRE_INV_INCDEC_TARG           	 = 0x1F74515;
	public static final int	TRE_INV_INCDEC_AMOUNT         	 = 0x1F74516;
	public static final int	TRE_INVINCRDECRACT            	 = 0x1F74517;
	public static final int	TRE_DUPSCANCOND               	 = 0x1F74518;
	public static final int	TRE_INVCASTTYP                	 = 0x1F74519;
	public static final int	TRE_INVCAST                   	 = 0x1F7451a;
	public static final int	TRE_SAMECAST                  	 = 0x1F7451b;
	public static final int	TRE_INVCONDCAST               	 = 0x1F7451c;
	public static final int	TRE_INVCONDPORTCAST           	 = 0x1F7451d;
	public static final int	TRE_INVACTIONCAST             	 = 0x1F7451e;
	public static final int	TRE_MULTIASGNACT              	 = 0x1F7451f;
	public static final int	TRE_MIXEDMULTIASGN            	 = 0x1F74520;
	public static final int	TRE_INVMULTIASGNTARG          	 = 0x1F74521;
	public static final int	TRE_INVDSBLINTSTMT            	 = 0x1F74522;
	public static final int	TRE_INSENABLEINT              	 = 0x1F74523;
	public static final int	TRE_TIL_IN_SYNCMOVE           	 = 0x1F74524;
	public static final int	TRE_INVMISSTYPE               	 = 0x1F74525;
	public static final int	TRE_BADSTMT                   	 = 0x1F74526;
	/**
	 * TRE_NUSED17 (0x1F74527) and TRE_NUSED19 (0x1F7452b) keep their places in the run. The
	 * numbers in the NUSED names do not follow value order: TRE_NUSED10 is at 0x1F74418, while
	 * TRE_NUSED1 to TRE_NUSED8 sit at the top of the window.
	 */
	public static final int	TRE_NUSED17                   	 = 0x1F74527;
	public static final int	TRE_INVATTR                   	 = 0x1F74528;
	public static final int	TRE_FMTVERSION                	 = 0x1F74529;
	public static final int	TRE_ELOGAPPL_ID               	 = 0x1F7452a;
	public static final int	TRE_NUSED19                   	 = 0x1F7452b;
	public static final int	TRE_NOT_LOC_VAR               	 = 0x1F7452c;
	public static final int	TRE_NOT_PAR_VAR               	 = 0x1F7452d;
	public static final int	TRE_NOT_VAR_VAR               	 = 0x1F7452e;
	public static final int	TRE_NOT_VID                   	 = 0x1F7452f;
	public static final int	TRE_COND_CANCEL               	 = 0x1F74530;
	public static final int	TRE_SWITCHEXP                 	 = 0x1F74531;
	public static final int	TRE_INV_MV_EXP                	 = 0x1F74532;
	/**
	 * The TRE_XML_ names from here through TRE_XML_SUSPEND_PE form one consecutive run of 51
	 * codes, from 0x1F74533 to 0x1F74565, which are offsets 307 to 357.
	 */
	public static final int	TRE_XML_MISMATCH              	 = 0x1F74533;
	public static final int	TRE_XML_UNSPECFIELD           	 = 0x1F74534;
	public static final int	TRE_XML_UNKFIELD              	 = 0x1F74535;
	public static final int	TRE_XML_UNKCONTENT            	 = 0x1F74536;
	public static final int	TRE_XML_DUPATTR               	 = 0x1F74537;
	public static final int	TRE_XML_UNKNATTR              	 = 0x1F74538;
	public static final int	TRE_XML_UNKNRULE              	 = 0x1F74539;
	public static final int	TRE_XML_RULUNKNOTRES          	 = 0x1F7453a;
	public static final int	TRE_XML_ONECHOICE             	 = 0x1F7453b;
	public static final int	TRE_XML_NOCHOICEARG           	 = 0x1F7453c;
	public static final int	TRE_XML_DUPEL                 	 = 0x1F7453d;
	public static final int	TRE_XML_TOOMANYRTNARG         	 = 0x1F7453e;
	public static final int	TRE_XML_PARSEERR              	 = 0x1F7453f;
	public static final int	TRE_XML_PARSEWARN             	 = 0x1F74540;
	public static final int	TRE_XML_NO_MEMORY             	 = 0x1F74541;
	public static final int	TRE_XML_SYNTAX                	 = 0x1F74542;
	public static final int	TRE_XML_NO_ELEMENTS           	 = 0x1F74543;
	public static final int	TRE_XML_INVALID_TOKEN         	 = 0x1F74544;
	public static final int	TRE_XML_UNCLOSED_TOKEN        	 = 0x1F74545;
	public static final int	TRE_XML_PARTIAL_CHAR          	 = 0x1F74546;
	public static final int	TRE_XML_TAG_MISMATCH          	 = 0x1F74547;
	public static final int	TRE_XML_DUPLICATE_ATTRIBUTE   	 = 0x1F74548;
	public static final int	TRE_XML_JUNK_AFTER_DOC_ELEMENT	 = 0x1F74549;
	public static final int	TRE_XML_PARAM_ENTITY_REF      	 = 0x1F7454a;
	public static final int	TRE_XML_UNDEFINED_ENTITY      	 = 0x1F7454b;
	public static final int	TRE_XML_RECURSIVE_ENTITY_REF  	 = 0x1F7454c;
	public static final int	TRE_XML_ASYNC_ENTITY          	 = 0x1F7454d;
	public static final int	TRE_XML_BAD_CHAR_REF          	 = 0x1F7454e;
	public static final int	TRE_XML_BINARY_ENTITY_REF     	 = 0x1F7454f;
	/**
	 * The column alignment changes from here on. Spacing has no effect on the values, which still
	 * rise by one per field.
	 */
	public static final int	TRE_XML_ATTRIBUTE_EXTERNAL_ENTITY_REF	= 0x1F74550;
	public static final int	TRE_XML_MISPLACED_XML_PI              	= 0x1F74551;
	public static final int	TRE_XML_UNKNOWN_ENCODING              	= 0x1F74552;
	public static final int	TRE_XML_INCORRECT_ENCODING            	= 0x1F74553;
	public static final int	TRE_XML_UNCLOSED_CDATA_SECTION        	= 0x1F74554;
	public static final int	TRE_XML_EXTERNAL_ENTITY_HANDLING      	= 0x1F74555;
	public static final int	TRE_XML_NOT_STANDALONE                	= 0x1F74556;
	public static final int	TRE_XML_UNEXPECTED_STATE              	= 0x1F74557;
	public static final int	TRE_XML_ENTITY_DECLARED_IN_PE         	= 0x1F74558;
	public static final int	TRE_XML_FEATURE_REQUIRES_XML_DTD      	= 0x1F74559;
	public static final int	TRE_XML_CANT_CHANGE_FEATURE_ONCE_PARSING	= 0x1F7455a;
	public static final int	TRE_XML_UNBOUND_PREFIX                  	= 0x1F7455b;
	public static final int	TRE_XML_UNDECLARING_PREFIX              	= 0x1F7455c;
	public static final int	TRE_XML_INCOMPLETE_PE                   	= 0x1F7455d;
	public static final int	TRE_XML_XML_DECL                        	= 0x1F7455e;
	public static final int	TRE_XML_TEXT_DECL                        	= 0x1F7455f;
	public static final int	TRE_XML_PUBLICID                         	= 0x1F74560;
	public static final int	TRE_XML_SUSPENDED                        	= 0x1F74561;
	public static final int	TRE_XML_NOT_SUSPENDED                    	= 0x1F74562;
	public static final int	TRE_XML_ABORTED                          	= 0x1F74563;
	public static final int	TRE_XML_FINISHED                         	= 0x1F74564;
	public static final int	TRE_XML_SUSPEND_PE                       	= 0x1F74565;
	/**
	 * TRE_FUTURE, at 0x1F74566, is the first code after the XML run, and it follows that run with
	 * no gap.
	 */
	public static final int	TRE_FUTURE                               	= 0x1F74566;
	public static final int	TRE_MV_TARGETS                           	= 0x1F74567;
	public static final int	TRE_ROVAR                                	= 0x1F74568;
	/**
	 * Names tied to TRE_IMPORT lie in several places. TRE_NOIMPORT and TRE_IMPORT_ELSE through
	 * TRE_IMPORT_EDIT take the consecutive values 0x1F74569 to 0x1F7456e. TRE_INIT_IMPORT
	 * (0x1F744dc), TRE_LOST_IMPORT (0x1F74570), TRE_IMPORT_EXIST (0x1f745f1) and TRE_INVIMPORT
	 * (0x1f745f7) sit elsewhere.
	 */
	public static final int	TRE_NOIMPORT                             	= 0x1F74569;
	public static final int	TRE_IMPORT_ELSE                          	= 0x1F7456a;
	public static final int	TRE_IMPORT_IMPDCL                        	= 0x1F7456b;
	public static final int	TRE_IMPORT_FIELD                         	= 0x1F7456c;
	public static final int	TRE_IMPORT_ROUT                          	= 0x1F7456d;
	public static final int	TRE_IMPORT_EDIT                          	= 0x1F7456e;
	public static final int	TRE_CALLS_SIGNATURE                      	= 0x1F7456f;
	public static final int	TRE_LOST_IMPORT                          	= 0x1F74570;
	public static final int	TRE_INV_GRAM_VAR                         	= 0x1F74571;
	public static final int	TRE_INV_GRAM_VERSION                     	= 0x1F74572;
	public static final int	TRE_BAD_GRAM_ARGUMENT                    	= 0x1F74573;
	/**
	 * TRE_XML_UNEXPATTR, at 0x1F74574, is an XML-prefixed name outside the run above.
	 * TRE_XML_FILE_OPER, TRE_XML_RECSETUP, TRE_XML_CREATEVARS, TRE_XML_RECSETUP_RULES and
	 * TRE_XML_BAD_VALUE also come later. A test of 0x1F74533 <= code <= 0x1F74565 therefore misses
	 * every one of them.
	 */
	public static final int	TRE_XML_UNEXPATTR                        	= 0x1F74574;
	public static final int	TRE_ERROR_COUNT                          	= 0x1F74575;
	public static final int	TRE_XML_FILE_OPER                        	= 0x1F74576;
	public static final int	TRE_RULE_UNUSED                          	= 0x1F74577;
	public static final int	TRE_SYM_MODE                             	= 0x1F74578;
	public static final int	TRE_NOT_ENABLED                          	= 0x1F74579;
	public static final int	TRE_BAD_SWITCH                             = 0x1F7457a;
    /**
     * Indentation switches between tabs and spaces from here on; this changes nothing in the
     * compiled constants.
     */
    public static final int	TRE_BAD_SYS_VAR                            = 0x1F7457b;
	public static final int	TRE_BAD_PRECNST                           = 0x1F7457c;
	public static final int	TRE_NO_GRAMMAR                                       = 0x1F7457d;
    public static final int	TRE_INV_GRAMMAR                          	      = 0x1F7457e;
    public static final int	TRE_BAD_ROUT                          	      = 0x1F7457f;
    public static final int	TRE_BAD_OPTIONAL                          	      = 0x1F74580;
    public static final int	TRE_BAD_ARG_ID                           	         = 0x1F74581;
    public static final int	TRE_BAD_VARARG                          	         = 0x1F74582;
    public static final int	TRE_VARARG_LIMIT                          	          = 0x1F74583;
    public static final int	TRE_XML_RECSETUP                        	                = 0x1F74584;
    public static final int	TRE_XML_CREATEVARS                           	        = 0x1F74585;
    public static final int	TRE_XML_RECSETUP_RULES                           	= 0x1F74586;    
    public static final int	TRE_UINVSTR                           	            = 0x1F74587;    
    public static final int	TRE_INVUNICODE                           	            = 0x1F74588;    
    public static final int	TRE_CONDEXPIO                           	        = 0x1F74589;
    public static final int	TRE_SYM_REFERENCE                           	    = 0x1F7458a;
    public static final int	TRE_XML_BAD_VALUE                         	    = 0x1F7458b;
    public static final int	TRE_SYSVAR_DEPRECATED                         	 = 0x1F7458c;
    /**
     * TRE_CASE_LIMIT through TRE_LASTEXT end the unbroken run with the consecutive values
     * 0x1F7458d to 0x1F74593.
     */
    public static final int	TRE_CASE_LIMIT                         	 		  = 0x1F7458d;
    public static final int	TRE_CASE_RANGE                        	  		   = 0x1F7458e;
    public static final int	TRE_MISSCATCH                         	 	   	  = 0x1F7458f;
    public static final int	TRE_INSENDTRY                         	 		   = 0x1F74590;
    public static final int	TRE_ONECATCHALL                         	 	   = 0x1F74591;
    public static final int	TRE_BREAKCONT                         	 		   = 0x1F74592;
    /**
     * TRE_LASTEXT, at 0x1F74593 or offset 403, is the highest value in the lower part of the
     * window. No field here holds offsets 404 to 496 (0x1F74594 to 0x1F745F0). A check such as
     * code <= TRE_LASTEXT therefore leaves out every constant declared below this one.
     */
    public static final int	TRE_LASTEXT                         	 		   = 0x1F74593;
	
    /**
     * The codes resume at 0x1f745f1, offset 497, and from here fill every value up to the end of
     * the window. The lowercase hex here gives the same numbers as uppercase would.
     */
    public static final int	TRE_IMPORT_EXIST   	 = 0x1f745f1;
    public static final int	TRE_NOT_A_ROUT    	 = 0x1f745f2;
    public static final int	TRE_SYM_CODE    	 = 0x1f745f3;
	
	/**
	 * TRE_LOST_HOLDER_VALUE through TRE_INVIMPORT continue the sequence at 0x1f745f4 to 0x1f745f7,
	 * with no gap after TRE_SYM_CODE.
	 */
	public static final int TRE_LOST_HOLDER_VALUE = 0x1f745f4;
	public static final int TRE_INTERNAL_PARSER 	         = 0x1f745f5;
	public static final int TRE_INVRULE 			         = 0x1f745f6;
	public static final int TRE_INVIMPORT 			         = 0x1f745f7;

	 /**
	  * TRE_NUSED1 to TRE_NUSED8 take the last eight values, 0x1F745F8 to 0x1F745FF, which are
	  * offsets 504 to 511. Every offset from 497 to 511 thus has a name. A code placed after these
	  * would need offset 512 or more and would leave the window. For such a value, code & 0x1FF
	  * wraps around: for example, 0x1F74600 & 0x1FF = 0, the same offset as TRE_UNIMP.
	  */
	 public static final int	TRE_NUSED1 = 0x1F745F8;
	 public static final int	TRE_NUSED2 = 0x1F745F9;
	 public static final int	TRE_NUSED3 = 0x1F745FA;
	 public static final int	TRE_NUSED4 = 0x1F745FB;
	 public static final int	TRE_NUSED5 = 0x1F745FC;
	 public static final int	TRE_NUSED6 = 0x1F745FD;
	 public static final int	TRE_NUSED7 = 0x1F745FE;
	 public static final int	TRE_NUSED8 = 0x1F745FF;	
}
