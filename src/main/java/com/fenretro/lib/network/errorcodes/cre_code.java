package com.fenretro.lib.network.errorcodes;

/**
 * Every member is a static final int set from a literal, so Java copies the number into each class
 * that reads it at compile time. A changed value reaches other classes only when they are rebuilt.
 * All values are positive and below 2^25, so they read the same taken as signed or unsigned
 * 32-bit. Each value is written out rather than computed from its neighbour, so deleting or moving
 * a line renumbers nothing. The compiler does not check that two constants differ, but a switch
 * that uses two equal ones fails to compile with a duplicate case label.
 */
public final class cre_code {

	/**
	 * FACIL_CRE equals none of the codes below. In every code here, bits 9 to 14 hold 60. The
	 * first code, 32995328, is 0x01F77800, and 0x7800 is 60 × 512. The low nine bits, 0 to 511,
	 * count up from there.
	 */
	public static final int FACIL_CRE = 60;
	
	// ===================================================================
	// service errors (FACILITY 60 = 0x3C)
	// ===================================================================

	public final static int CRE_DEVREAD                   = 32995328;  /* error di lettura */
	public final static int CRE_DEVWRIT                   = 32995329;  /* errore di scrittura */
	public final static int CRE_DEVUKNW                   = 32995330;  /* device sconosciuto */
	public final static int CRE_DEVNOWRIT                 = 32995331;  /* non permesso scrivere al device */
	public final static int CRE_DEVNOSPC                  = 32995332;  /* area device piena */
	public final static int CRE_TRCNOSPC                  = 32995333;  /* area disponibilita' di trace terminata */
	public final static int CRE_TRCACT                    = 32995334;  /* trace precedentemente attivato */
	public final static int CRE_WALKNOSPC                 = 32995335;  /* area disponibilita' walkback terminata */
	public final static int CRE_PLSNOA                    = 32995336;  /* programma PLS non attivo  */
	public final static int CRE_HAND_STATE                = 32995337;  /* stato richiesta non ammesso */
	public final static int CRE_HAND_TYPE                 = 32995338;  /* errore file MAP */
	public final static int CRE_GENMAPFAIL                = 32995339;  /* errore generazione MAP file */
	public final static int CRE_SYNC_KO                   = 32995340;  /* error in synchronization */
	/**
	 * NUSED names still take their place in the count. Removing this line would leave 32995341
	 * without a name but would not move CRE_SL_REQUIRES_OPERATIONS, because each value is written
	 * out.
	 */
	public final static int CRE_NUSED36                   = 32995341;  /* Not used */
	public final static int CRE_SL_REQUIRES_OPERATIONS    = 32995342;  /* richiesta service locator */
	public final static int CRE_GRPNOFOUND                = 32995343;  /* gruppo non trovato nel componente */
	public final static int CRE_DOUBLEGRPDEF              = 32995344;  /* doppia descrizione di un gruppo */
	/**
	 * SYSERR through SYSERR5 carry the same description but are six values, 32995345 to 32995350,
	 * offsets 17 to 22. Only the number tells them apart.
	 */
	public final static int CRE_SYSERR                    = 32995345;  /* SYSTEM ERROR e' richiesta l'operazione di PARTENZA */
	public final static int CRE_SYSERR1                   = 32995346;  /* SYSTEM ERROR e' richiesta l'operazione di PARTENZA */
	public final static int CRE_SYSERR2                   = 32995347;  /* SYSTEM ERROR e' richiesta l'operazione di PARTENZA */
	public final static int CRE_SYSERR3                   = 32995348;  /* SYSTEM ERROR e' richiesta l'operazione di PARTENZA */
	public final static int CRE_SYSERR4                   = 32995349;  /* SYSTEM ERROR e' richiesta l'operazione di PARTENZA */
	public final static int CRE_SYSERR5                   = 32995350;  /* SYSTEM ERROR e' richiesta l'operazione di PARTENZA */
	public final static int CRE_EDMSTS                    = 32995351;  /* template fielbus non parametrizzato */
	public final static int CRE_NUSED38                   = 32995352;  /* Not used */
	public final static int CRE_PRGIPIN                   = 32995353;  /* intervento UTENTE PRGRAM Non ammesso */
	public final static int CRE_PARVAR                    = 32995354;  /* ERRORE nella parametrica */
	public final static int CRE_LOCVAR                    = 32995355;  /* errore in var locali */
	public final static int CRE_NUSED39                   = 32995356;  /* non usato */
	public final static int CRE_PRDSBL                    = 32995357;  /* programmi e flow chart disabilitati!  */
	public final static int CRE_PRENBL                    = 32995358;  /* programmi e flow chart abilitati  */
	public final static int CRE_PRNENBL                   = 32995359;  /* PROGRAMMI e flow chart GIA abilitati  */
	public final static int CRE_ARMUSED                   = 32995360;  /* richiesto arm gia usato */
	public final static int CRE_ARMATT                    = 32995361;  /* richiesto arm gia attivo */
	public final static int CRE_NUSED40                   = 32995362;  /* Non usato */
	public final static int CRE_NUSED41                   = 32995363;  /* Non usato */
	public final static int CRE_CNTXTNACT                 = 32995364;  /* CONTESTO non abilitato */
	public final static int CRE_CNTXTDEAC                 = 32995365;  /* CONTESTO disabilitato */
	public final static int CRE_NUSED42                   = 32995366;  /* Not used */
	public final static int CRE_NODSBLAL                  = 32995367;  /* disabilitare prima tutti gli altri contesti! */
	public final static int CRE_BDPORTCH                  = 32995368;  /* dati su porta 3 errati senza swim  */
	public final static int CRE_PRREST                    = 32995369;  /* program external abilitato. aborta cambio mode. */
	public final static int CRE_MNTGIA                    = 32995370;  /* flow charts MONITOR gia attivi */
	public final static int CRE_MNTDIF                    = 32995371;  /* flow charts MONITOR attivi con trace diverso  */
	public final static int CRE_NOMNT                     = 32995372;  /* attualmente non ci sono FC MONITOR in ESEC. */
	public final static int CRE_CGCODE                    = 32995373;  /* errore in trasmissione cmd errato */
	public final static int CRE_CGPARAM                   = 32995374;  /* errore in trasmissione cmd param errati */
	public final static int CRE_CGDTYPE                   = 32995375;  /* dtype errato  */
	public final static int CRE_CGNLOAD                   = 32995376;  /* errore in trasmissione logica non caricata( no download) */
	public final static int CRE_CGNIMPL                   = 32995377;  /* funzione non implementata */
	public final static int CRE_CGNSPCE                   = 32995378;  /* spazio insufficiente o no flash programmabile */
	public final static int CRE_BADLOAD                   = 32995379;  /* errata versione di caricamento */
	public final static int CRE_NUSED43                   = 32995380;  /* Non usato */
	public final static int CRE_NUSED44                   = 32995381;  /* non usato */
	public final static int CRE_NUSED45                   = 32995382;  /* Not used */
	public final static int CRE_TMRNOSPC                  = 32995383;  /* RICHIESTI TROPPI TIMERS */
	/**
	 * The two Ethernet/IP slave codes here, 32995384 and 32995385, sit far from the rest of their
	 * group at 32995595 to 32995601. A new slave code placed next to either set covers only part
	 * of the group.
	 */
	public final static int CRE_ETH_IP_SLAVE_NOT_INIT     = 32995384;  /* configurazione hardware  */
	public final static int CRE_ETH_IP_SLAVE_BAD_INIT     = 32995385;  /* HW non inizializzato */
	public final static int CRE_NUSED46                   = 32995386;  /* file MAP illegal size */
	public final static int CRE_NUSED47                   = 32995387;  /* richiesta errata da KCP */
	public final static int CRE_NUSED48                   = 32995388;  /* non usato */
	public final static int CRE_NUSED49                   = 32995389;  /* rhcod semaphore */
	public final static int CRE_NUSED50                   = 32995390;  /* non usato */
	public final static int CRE_NUSED51                   = 32995391;  /* NOT USED */
	public final static int CRE_NUSED52                   = 32995392;  /* non usato */
	public final static int CRE_NUSED53                   = 32995393;  /* NOT USED */
	public final static int CRE_NUSED54                   = 32995394;  /* non usato */
	public final static int CRE_NUSED55                   = 32995395;  /* non usato */
	public final static int CRE_NUSED56                   = 32995396;  /* non usato */
	public final static int CRE_NUSED57                   = 32995397;  /* non usato */  
	public final static int CRE_NUSED58                   = 32995398;  /* snova attivo */
	public final static int CRE_NUSED59                   = 32995399;  /* snova territorio libero */
	public final static int CRE_NUSED60                   = 32995400;  /* non usato */
	public final static int CRE_NUSED61                   = 32995401;  /* non usato */
	public final static int CRE_NUSED62                   = 32995402;  /* non usato */
	public final static int CRE_NUSED63                   = 32995403;  /* non usato */
	public final static int CRE_NUSED64                   = 32995404;  /* non usato */
	public final static int CRE_NUSED65                   = 32995405;  /* UNUSEDUNUSED */
	public final static int CRE_NUSED66                   = 32995406;  /* Not used WARNING only */
	public final static int CRE_NUSED67                   = 32995407;  /* NOT USED */
	public final static int CRE_NUSED68                   = 32995408;  /* not used */
	public final static int CRE_NUSED69                   = 32995409;  /* non usato */
	public final static int CRE_NUSED70                   = 32995410;  /* non usato */
	public final static int CRE_NUSED71                   = 32995411;  /* UNUSED segue codice codonale */
	public final static int CRE_NUSED72                   = 32995412;  /* terminati disponibilita' di param macchina */
	public final static int CRE_NUSED73                   = 32995413;  /* UNUSED accesso non gestito*/
	public final static int CRE_NUSED74                   = 32995414;  /* UNUSED parametro err o non def */
	public final static int CRE_NUSED75                   = 32995415;  /* non usato */
	public final static int CRE_NUSED76                   = 32995416;  /* non usato */
    /**
     * Name suffixes do not follow the values: NUSED260 sits between NUSED76 and NUSED77 at
     * 32995417. Find neighbours and free slots by value, never by the number in the name.
     */
    public final static int CRE_NUSED260                  = 32995417;  /* non usato */
	public final static int CRE_NUSED77                   = 32995418;  /* non usato */
	public final static int CRE_NUSED78                   = 32995419;  /* non usato */
	public final static int CRE_NUSED79                   = 32995420;  /* non usato */
	public final static int CRE_NUSED80                   = 32995421;  /* UNUSED */
	public final static int CRE_NUSED81                   = 32995422;  /* file MAP nan */
	/**
	 * NUSED130 to NUSED132, and later NUSED133 to NUSED149, are interleaved with lower suffixes.
	 * The values still rise by exactly one per line.
	 */
	public final static int CRE_NUSED130                  = 32995423;  /* NOT USED */  
	public final static int CRE_NUSED82                   = 32995424;  /* terminati disponibilita' di jumps */
	public final static int CRE_NUSED131                  = 32995425;  /* NOT USED */
	public final static int CRE_NUSED132                  = 32995426;  /* NOT USED */
	
	public final static int CRE_NUSED83                   = 32995427;  /* Not used */
	public final static int CRE_NUSED84                   = 32995428;  /* Not used */
	public final static int CRE_NUSED85                   = 32995429;  /* contesto gia' attivato precedentemente */
	public final static int CRE_NUSED86                   = 32995430;  /* Not used */
	public final static int CRE_NUSED87                   = 32995431;  /* Not used */
	public final static int CRE_NUSED88                   = 32995432;  /* non usato */
	public final static int CRE_NUSED89                   = 32995433;  /* non usato */
	public final static int CRE_NUSED90                   = 32995434;  /* non usato */
	public final static int CRE_NUSED91                   = 32995435;  /* name space fragmentation */
	public final static int CRE_NUSED92                   = 32995436;  /* file MAP ROM */
	public final static int CRE_NUSED133                  = 32995437;  /* NOT USED */
	public final static int CRE_NUSED134                  = 32995438;  /* NOT USED */
	public final static int CRE_NUSED93                   = 32995439;  /* Not used */  
	public final static int CRE_NUSED135                  = 32995440;  /* name space fragmentation */
	public final static int CRE_NUSED136                  = 32995441;  /* prg busy. required slowdown */
	public final static int CRE_NUSED94                   = 32995442;  /* Not used */
	public final static int CRE_NUSED137                  = 32995443;  /* riservato a vers < V4 */
	public final static int CRE_NUSED138                  = 32995444;  /* NOT USED */
	public final static int CRE_NUSED139                  = 32995445;  /* Not used */
	public final static int CRE_NUSED140                  = 32995446;  /* fl ch back inserito */
	public final static int CRE_NUSED95                   = 32995447;  /* terminati parametri macchina */
	public final static int CRE_NUSED96                   = 32995448;  /* application prg active */
	public final static int CRE_NUSED97                   = 32995449;  /* NOT USED RIGHE */
	public final static int CRE_NUSED98                   = 32995450;  /* non usato */
	public final static int CRE_NUSED141                  = 32995451;  /* SNOBER SLALOM PROGRAMS */
	public final static int CRE_NUSED142                  = 32995452;  /* Not used */
	public final static int CRE_NUSED99                   = 32995453;  /* non usato */
	public final static int CRE_SWIM_NOT_INIT             = 32995454;  /* configurazione hardware  */
	public final static int CRE_NUSED143                  = 32995455;  /* NOT USED */
	public final static int CRE_NUSED144                  = 32995456;  /* UNUSE */
	public final static int CRE_NUSED145                  = 32995457;  /* var_out o STALL */
	public final static int CRE_NUSED146                  = 32995458;  /* task coord */
	public final static int CRE_NUSED147                  = 32995459;  /* preumpted space e fine name space o veto np */
	public final static int CRE_NUSED148                  = 32995460;  /* resume illegal */
	public final static int CRE_NUSED149                  = 32995461;  /* RESUME ILLEGAL */
	public final static int CRE_HAND_PORT_TYPE            = 32995462;  /* porta con baud non prog */
	public final static int CRE_EZ_NALLWD                 = 32995463;  /* easy library absent */
	public final static int CRE_SWIM_HSF                  = 32995464;  /* Not used */
	public final static int CRE_NUSED151                  = 32995465;  /* NOT USED*/
	public final static int CRE_NUSED100                  = 32995466;  /* non usato */
	public final static int CRE_NUSED152                  = 32995467;  /* MAP database not consistent con aepdata */
	public final static int CRE_PRT_NOTFRC                = 32995468;  /* forcing nan */
	public final static int CRE_NUSED153                  = 32995469;  /* not used */
	public final static int CRE_NUSED154                  = 32995470;  /* not used */
	public final static int CRE_NUSED155                  = 32995471;  /* not used */
	public final static int CRE_NUSED156                  = 32995472;  /* not used */
	public final static int CRE_NUSED157                  = 32995473;  /* not used */
	public final static int CRE_NUSED158                  = 32995474;  /* not used */
	/**
	 * These are sixteen consecutive values, 32995475 to 32995490, offsets 147 to 162. Each
	 * description adds a second cause to override out of range, and the order of the lines is the
	 * only link between a cause and its number.
	 */
	public final static int CRE_NUSED159                  = 32995475;  /* override out of range e RS not running */	
	public final static int CRE_NUSED160                  = 32995476;  /* override out of range 			*/
	public final static int CRE_NUSED161                  = 32995477;  /* override out of range e SWIM not running */
	public final static int CRE_NUSED162                  = 32995478;  /* override out of range e config scaduto 	*/
	public final static int CRE_NUSED163                  = 32995479;  /* override out of range e tmo am scaduto	*/
	public final static int CRE_NUSED164                  = 32995480;  /* override out of range e tmo som scaduto	*/
	public final static int CRE_NUSED165                  = 32995481;  /* override out of range e tmo sam scaduto	*/
	public final static int CRE_NUSED166                  = 32995482;  /* override out of range e risposta non conforme*/
	public final static int CRE_NUSED167                  = 32995483;  /* override out of range e errore access override*/
	public final static int CRE_NUSED168                  = 32995484;  /* override out of range e errore config override*/
	public final static int CRE_NUSED169                  = 32995485;  /* override out of range e overflow pt masterizz*/
	public final static int CRE_NUSED170                  = 32995486;  /* override out of range e out proibito		*/
	public final static int CRE_NUSED171                  = 32995487;  /* override out of range e out assente		*/
	public final static int CRE_NUSED172                  = 32995488;  /* override out of range e tabella errata	 */
	public final static int CRE_NUSED173                  = 32995489;  /* override out of range e troppi read 		 */
	public final static int CRE_NUSED174                  = 32995490;  /* override out of range e troppi write		 */
	/**
	 * This is the last value before the blank lines. Numbering does not restart after them; the
	 * next constant takes 32995492.
	 */
	public final static int CRE_NUSED_DVNMA_IDLE          = 32995491;  /* device non a riposo per trasferimento nma */	
	
	
	public final static int CRE_NUSED175                  = 32995492;  /* routine non implrbconnes */
	public final static int CRE_NUSED176                  = 32995493;  /* not used */
	public final static int CRE_LOGSTR                    = 32995494;  /* errore logstring */
	public final static int CRE_NUSED177                  = 32995495;  /* cannot detach vector */
	public final static int CRE_USBINSERTED               = 32995496;  /* usb inserted */
	public final static int CRE_USBREMOVED                = 32995497;  /* usb removed */
	public final static int CRE_USBERROR                  = 32995498;  /* usb error */
    public final static int CRE_USBINTERNAL               = 32995499;  /* internal error */
    /**
     * The fan values run speed 1 on, speed 2 on, speed 1 off, speed 2 off. Each fan's on and off
     * codes are therefore two apart, for example 32995500 and 32995502. The CPU and external
     * temperature pairs sit side by side.
     */
    public final static int CRE_NUSEDC4G_FANSPEED1_ON     = 32995500;  /* fan speed 1 on */
    public final static int CRE_NUSEDC4G_FANSPEED2_ON     = 32995501;  /* fan speed 2 on */
    public final static int CRE_NUSEDC4G_FANSPEED1_OFF    = 32995502;  /* fan speed 1 off */
    public final static int CRE_NUSEDC4G_FANSPEED2_OFF    = 32995503;  /* fan speed 2 off */
    public final static int CRE_NUSEDC4G_CPU_TEMP_ON      = 32995504;  /* cpu temp on */
    public final static int CRE_NUSEDC4G_CPU_TEMP_OFF     = 32995505;  /* cpu temp off */
    public final static int CRE_NUSEDC4G_EXT_TEMP_ON      = 32995506;  /* ext temp on */
    public final static int CRE_NUSEDC4G_EXT_TEMP_OFF     = 32995507;  /* ext temp off */
    
    public final static int CRE_NUSED178                  = 32995508;  /* trappola generica evento */
	public final static int CRE_NUSED179                  = 32995509;  /* Entrato/uscito da zona */
	public final static int CRE_NUSED180                  = 32995510;  /* Entrato/uscito dal territorio */
	public final static int CRE_NUSED181                  = 32995511;  /* non usato */
	public final static int CRE_NUSED182                  = 32995512;  /* non usato */
	
	public final static int CRE_NUSED183                  = 32995513;  /* package differente */
	public final static int CRE_NUSED184                  = 32995514;  /* non usato */
	public final static int CRE_NUSED185                  = 32995515;  /* non usato */
	public final static int CRE_NUSED186                  = 32995516;  /* ini part. mem. */
	public final static int CRE_NUSED187                  = 32995517;  /* download */
	public final static int CRE_NUSED188                  = 32995518;  /* not used */
	public final static int CRE_NUSED189                  = 32995519;  /* la comunicazione dati gia abilitata */
	public final static int CRE_NUSED190                  = 32995520;  /* la comunicazione dati non e' abilitata */
	public final static int CRE_NUSED191                  = 32995521;  /* trasferimento prg in corso */
	public final static int CRE_NUSED192                  = 32995522;  /* unused */
	public final static int CRE_NUSED193                  = 32995523;  /* unused */
	public final static int CRE_NUSED194                  = 32995524;  /* unused */
	public final static int CRE_NUSED195                  = 32995525;  /* unused */
	public final static int CRE_NUSED196                  = 32995526;  /* unused */
	public final static int CRE_NUSED197                  = 32995527;  /* unused */
	public final static int CRE_NUSED198                  = 32995528;  /* unused */
	public final static int CRE_NUSED199                  = 32995529;  /* unused */
	public final static int CRE_NUSED200                  = 32995530;  /* unused */
	public final static int CRE_NUSED201                  = 32995531;  /* unused */
	public final static int CRE_NUSED202                  = 32995532;  /* unused */
	public final static int CRE_NUSED203                  = 32995533;  /* unused */
	public final static int CRE_NUSED204                  = 32995534;  /* unused */
	public final static int CRE_NUSED205                  = 32995535;  /* unused */
	public final static int CRE_NUSED206                  = 32995536;  /* unused */
	public final static int CRE_NUSED207                  = 32995537;  /* unused */
	public final static int CRE_NUSED208                  = 32995538;  /* unused */
	public final static int CRE_NUSED209                  = 32995539;  /* unused */
	/**
	 * These are seven network and host codes in a row, 32995540 to 32995546, offsets 212 to 218.
	 * The NFS mount code keeps the run unbroken despite its different indentation.
	 */
	public final static int CRE_ROUTE_ADD_FAIL            = 32995540;  /* aggiunta rotta fallita */
	public final static int CRE_ROUTE_DEL_FAIL            = 32995541;  /* rimozione rotta fallita */
	public final static int CRE_HOST_ADD_FAIL             = 32995542;  /* aggiunta host fallita */
	public final static int CRE_HOST_DEL_FAIL             = 32995543;  /* cancellazione host fallita */
	public final static int CRE_HOST_BY_ADDR_FAIL         = 32995544;  /* errore risoluzione nome host */
	public final static int CRE_HOST_BY_NAME_FAIL         = 32995545;  /* errore risoluzione indirizzo host */
    public final static int CRE_NFS_MOUNT_FAIL            = 32995546;  /* errore montaggio unita' nfs */
    
    public final static int CRE_NUSED210                  = 32995547;  /* unused */
    public final static int CRE_NUSED211                  = 32995548;  /* unused */
    public final static int CRE_NUSED212                  = 32995549;  /* unused */
    public final static int CRE_NUSED213                  = 32995550;  /* unused */
    public final static int CRE_NUSED214                  = 32995551;  /* unused */
    public final static int CRE_NUSED215                  = 32995552;  /* unused */
    public final static int CRE_NUSED216                  = 32995553;  /* unused */
    /**
     * This sits inside a run of NUSED names at 32995554, offset 226. Its neighbours by value are
     * NUSED216 and NUSED217.
     */
    public final static int CRE_FB_INTERNAL               = 32995554;  /* Internal Fieldbus error */
    public final static int CRE_NUSED217                  = 32995555;  /* unused */
    public final static int CRE_NUSED218                  = 32995556;  /* unused */
    public final static int CRE_NUSED219                  = 32995557;  /* unused */
    public final static int CRE_NUSED220                  = 32995558;  /* unused */
    public final static int CRE_NUSED221                  = 32995559;  /* unused */
    public final static int CRE_NUSED222                  = 32995560;  /* unused */
    public final static int CRE_NUSED223                  = 32995561;  /* unused */
    public final static int CRE_NUSED224                  = 32995562;  /* unused */
    public final static int CRE_NUSED225                  = 32995563;  /* unused */
    public final static int CRE_IP_ADDR_SHORT             = 32995564;  /* indirizzo ip troppo piccolo */
    public final static int CRE_NUSED226                  = 32995565;  /* unused */
    public final static int CRE_IO_FORORSIM               = 32995566;  /* IO proibiti durante simulazione */
    public final static int CRE_NUSED227                  = 32995567;  /* unused */
    public final static int CRE_NUSED228                  = 32995568;  /* unused */
    public final static int CRE_NUSED229                  = 32995569;  /* unused */
    public final static int CRE_NUSED230                  = 32995570;  /* unused */
    public final static int CRE_NUSED231                  = 32995571;  /* unused */
    public final static int CRE_NUSED232                  = 32995572;  /* unused */
    public final static int CRE_AEPID_USED                = 32995573;  /* ID alarm type used on another event */
    /**
     * TXINSERTED and TXREMOVED, 32995574 and 32995575, keep the inserted-then-removed order of the
     * other USB codes.
     */
    public final static int CRE_TXINSERTED                = 32995574;  /* usb tx inserted */
    public final static int CRE_TXREMOVED                 = 32995575;  /* usb tx removed */
    public final static int CRE_AA_INVALID                = 32995576;  /* richiesta servizio AA invalida */
    public final static int CRE_AA_BADRESP                = 32995577;  /* risposta errata da utilizzatore AA */
    public final static int CRE_AA_TBLFULL                = 32995578;  /* tabella AA piena */
    public final static int CRE_OPTION_NOT_PURCHASED      = 32995579;  /* L'option non acquistata */
    public final static int CRE_NUSED233                  = 32995580;  /* unused */
    public final static int CRE_NUSED234                  = 32995581;  /* unused */
    public final static int CRE_NUSED235                  = 32995582;  /* unused */
    public final static int CRE_NUSED236                  = 32995583;  /* unused */

    /**
     * The USB network codes follow insert, remove, error in three consecutive values, as do
     * USBINSERTED to USBERROR at 32995496 and the belkin codes at 32995602.
     */
    public final static int CRE_USBNET_INS                = 32995584;  /* pendrive ethernet inserita */
    public final static int CRE_USBNET_REM                = 32995585;  /* pendrive ethernet rimossa */
    public final static int CRE_USBNET_ERR                = 32995586;  /* errore pendrive ethernet */

    public final static int CRE_NUSED237                  = 32995587;  /* unused */
    public final static int CRE_NUSED238                  = 32995588;  /* unused */
    public final static int CRE_NUSED239                  = 32995589;  /* unused */
    public final static int CRE_NUSED240                  = 32995590;  /* unused */
    public final static int CRE_USE_TP4I                  = 32995591;  /* teach pendant non corretto */

    public final static int CRE_NUSED241                  = 32995592;  /* unused */
    public final static int CRE_NUSED242                  = 32995593;  /* unused */
    public final static int CRE_NUSED243                  = 32995594;  /* unused */
    
    /**
     * The Ethernet/IP slave codes take seven consecutive values, 32995595 to 32995601, offsets 267
     * to 273.
     */
    public final static int CRE_ETH_IP_SLAVE_CONFIG       = 32995595; /* configurazione Ethernet/IP errata (SO non corretto) */
    public final static int CRE_ETH_IP_SLAVE_INVALID_IO   = 32995596; /* numero IO richiesti < IO disponibili */
    public final static int CRE_ETH_IP_SLAVE_INVALID_RANGE= 32995597; /* numero di IO Use + Set + Reset > 512 */
    public final static int CRE_ETH_IP_SLAVE_CONN         = 32995598; /* Connect requests Attempt */
    public final static int CRE_ETH_IP_SLAVE_NOT_CONN     = 32995599; /* Not connected anymore */
    public final static int CRE_ETH_IP_SLAVE_TIMEOUT      = 32995600; /* timeout Ethernet/IP slave */
    public final static int CRE_ETH_IP_SLAVE_GENERIC      = 32995601; /* errore generico Ethernet/IP slave */

    public final static int CRE_USBBELKIN_INS             = 32995602;  /* pendrive belkin inserita */
    public final static int CRE_USBBELKIN_REM             = 32995603;  /* pendrive belkin rimossa */
    public final static int CRE_USBBELKIN_ERR             = 32995604;  /* errore pendrive belkin */
    public final static int CRE_GI_INCONSISTENT           = 32995605;  /* inconsistenza tra Quadrante incrementi e TP durante accesso ai dati */
    public final static int CRE_MISS_NET_R                = 32995606;  /* mancano diritti di rete per SO */
    /**
     * The Ethernet/IP master codes take 32995607 to 32995613, and three NUSED values after them
     * keep the count unbroken up to the Modbus/TCP slave codes.
     */
    public final static int CRE_ETH_IP_MASTER_NODE_NOT_FOUND = 32995607;  /* Ethernet/IP               nodo specificato non trovato */
    public final static int CRE_ETH_IP_MASTER_NODE_CONNECTED = 32995608;  /* Ethernet/IP               nodo specificato connesso */
    public final static int CRE_ETH_IP_MASTER_NODE_FAULT     = 32995609;  /* Ethernet/IP               nodo specificato in stato di fault */
    public final static int CRE_ETH_IP_MASTER_NODE_CFG_ERROR = 32995610;  /* Ethernet/IP               nodo specificato con formato dati non supportato */
    public final static int CRE_ETH_IP_MASTER_FATAL_ERROR    = 32995611;  /* Ethernet/IP               protocollo Ethernet/IP disabilitato, riavvio CC necessario */
    public final static int CRE_ETH_IP_MASTER_NODE_CONFIGURED= 32995612;  /* Ethernet/IP               nodo specificato gia'configurato */
    public final static int CRE_ETH_IP_MASTER_NO_NODE        = 32995613;  /* Ethernet/IP               nessuno nodo configurato */
    public final static int CRE_NUSED244                     = 32995614;  /* unused */ 
    public final static int CRE_NUSED245                     = 32995615;  /* unused */
    public final static int CRE_NUSED246                     = 32995616;  /* unused */

    /**
     * The Modbus/TCP slave codes take 32995617 to 32995621 and the master codes take 32995622 to
     * 32995627, one unbroken run of eleven.
     */
    public final static int CRE_MODBUS_TCP_SLAVE_CONFIG      = 32995617;  /* configurazione Modbus/TCP errata (SO non corretto) */
    public final static int CRE_MODBUS_TCP_SLAVE_INVALID_IO  = 32995618;  /* non sufficienti registri allocati per celle Robot/USE(I) */
    public final static int CRE_MODBUS_TCP_SLAVE_INVALID_RANGE = 32995619;  /* registri/celle esterne al range ammesso */
    public final static int CRE_MODBUS_TCP_SLAVE_CONN        = 32995620;  /* Connect requests Attempt */
    public final static int CRE_MODBUS_TCP_SLAVE_NOT_CONN    = 32995621;  /* Not connected anymore */

    public final static int CRE_MODBUS_TCP_MASTER_NODE_CONFIGURED = 32995622;  /* Modbus/TCP nodo specificato gia'configurato */
    public final static int CRE_MODBUS_TCP_MASTER_NO_NODE         = 32995623;  /* Modbus/TCP nessuno nodo configurato */
    public final static int CRE_MODBUS_TCP_MASTER_NODE_NOT_FOUND  = 32995624;  /* Modbus/TCP nodo specificato non trovato */
    public final static int CRE_MODBUS_TCP_MASTER_NODE_CONNECTED  = 32995625;  /* Modbus/TCP nodo specificato connesso */
    public final static int CRE_MODBUS_TCP_MASTER_NODE_FAULT      = 32995626;  /* Modbus/TCP nodo specificato in stato di fault */
    public final static int CRE_MODBUS_TCP_MASTER_NODE_NOT_READY  = 32995627;  /* Modbus/TCP nodo non pronto per la connessione */

    /**
     * By name this belongs with the Ethernet/IP master codes at 32995607 to 32995613. Its value,
     * 32995628, comes after the Modbus/TCP master codes instead. Members of a group do not share
     * one contiguous range, so a range test on the value does not pick out a group.
     */
    public final static int CRE_ETH_IP_MASTER_NODE_NOT_READY  = 32995628;  /* Ethernet/IP master nodo non pronto per la connessione */

/* inizio messaggi profinet */
    public final static int CRE_PROFINET_IO_SLAVE_CONFIG          = 32995629; /* configurazione profinet errata (SO non corretto) */
    public final static int CRE_PROFINET_IO_SLAVE_NO_SLAVE        = 32995630; /* nessuna slave ip address specificata */
    /**
     * Codes such as this one, NODE_OK, MASTER_OK and the inserted and connected codes share the
     * numbering with the failure codes. Being in this class does not make a value an error.
     */
    public final static int CRE_PROFINET_IO_SLAVE_DATA_OK         = 32995631; /* configurazione profinet ok */
    public final static int CRE_PROFINET_IO_SLAVE_INVALID_IO      = 32995632; /* Numero IO richiesti > IO disponibili */
    public final static int CRE_PROFINET_IO_SLAVE_INVALID_RANGE   = 32995633; /* Numero di IO Use / Set / Reset > 512 */
    public final static int CRE_PROFINET_IO_CNFG_FAILED           = 32995634; /* Configurazione fallita */
    public final static int CRE_PROFINET_IO_MESSAGE_NEW           = 32995635; /* nuovo messaggio disponibile */
    public final static int CRE_PROFINET_IO_DATA_ERROR            = 32995636; /* errore in trasferimento dati RORBOT / USE */
    public final static int CRE_PROFINET_IO_SLAVE_STOP            = 32995637; /* Comunicazione Profinet slave non avviata (DCP fallita) */
    public final static int CRE_PROFINET_IO_NODE_SLAVE            = 32995638; /* Profinet slave presente */
    public final static int CRE_PROFINET_IO_NO_NODE_SLAVE         = 32995639; /* Profinet slave non presente */
    public final static int CRE_PROFINET_IO_SLAVE_ERROR_SPECIFIC  = 32995640; /* Profinet slave errore specifico */
    public final static int CRE_PROFINET_IO_ERROR_RINGBUFFER      = 32995641; /* Profinet errore gestione coda messaggi */
    public final static int CRE_PROFINET_IO_NODE_INFO             = 32995642; /* Comunicazione Profinet Device- blocco OB82 -version */
    public final static int CRE_PROFINET_IO_NODE_OK               = 32995643; /* Comunicazione Profinet Device- lo stato e' OK */
    public final static int CRE_PROFINET_MASTER_OK                = 32995644; /* Comunicazione Profinet Master- lo stato e' OK */
    public final static int CRE_PROFINET_IO_NODE_SLAVE_STOP       = 32995645; /* Comunicazione Profinet Slave- non attiva */
    public final static int CRE_PROFINET_IO_MASTER_CNFG_FAILED    = 32995646; /* Configurazione Profinet Master- fallita */
/* fine messaggi profinet */

    public final static int CRE_NUSED247                          = 32995647;  /* unused */

    /**
     * The two mount codes, 32995648 and 32995649, follow the single NUSED247 at 32995647. That one
     * keeps the count unbroken after the Profinet run.
     */
    public final static int CRE_AESRVR_MOUNTED                    = 32995648;  /* cartella aesrvr_mount trovata sullla chiavetta */
    public final static int CRE_DASRVR_MOUNTED                    = 32995649;  /* cartella dasrvr_mount trovata sullla chiavetta */

    public final static int CRE_NO_TREE_AVAIL                     = 32995650;  /* non ci sono alberi disponibili */
    public final static int CRE_NO_DB_FOUND                       = 32995651;  /* non trovato database */

    public final static int CRE_INV_OPTIONS                       = 32995652;  /* opzione invalida */
    public final static int CRE_PORT_SYS_EVENT                    = 32995653;  /* Informs RPS that the TW force connect
                                                                                  is active while the actual EValue is FALSE. Force
                                                                                  is removed. */

    public final static int CRE_PORT_FORCE_PROTECT                = 32995654;  /* port is uncontrollable beacause forced
                                                                                  by TW (Teach Pendant) - Motion inhibited */

    public final static int CRE_PROFINET_IO_MSG_NON_GESTITO       = 32995655; /* Profinet: codice di errore non gestito */
    /**
     * This has the same description as the line above and the next value, 32995656. The two are
     * told apart by number only.
     */
    public final static int CRE_PROFINET_IO_MSG2_NON_GESTITO      = 32995656; /* Profinet: codice di errore non gestito */

    /**
     * Restarting and done are adjacent at 32995657 and 32995658. The CRC codes below sit at
     * 32995660 and 32995661, with NO_LIC_OPTIONS between the two pairs.
     */
    public final static int CRE_SAFE_LOGIC_RESTARTING             = 32995657; /* Safty I/O: sarting to set new config*/
    public final static int CRE_SAFE_LOGIC_RESTART_DONE           = 32995658; /* Safe I/O: sarting to set new config done */

    public final static int CRE_NO_LIC_OPTIONS                    = 32995659;  /* non e'consentito eseguire tool, licenza mancante */

    public final static int CRE_SAFE_LOGIC_CRC_CHANGED            = 32995660; /*Safety HW - data change in safety logic*/

    public final static int CRE_SAFE_LOGIC_CRC_ACK                = 32995661; /* Safe HW new config acknowledge*/

    /**
     * This is the last value of the unbroken first run: 32995662, offset 334 from 32995328. No
     * constant in this class takes 32995663 through 32995721, which is 59 values, so a number in
     * that range has no name here.
     */
    public final static int CRE_LASTEXT                           = 32995662; /* PLC extensions  */
    /**
     * This is the first value after the gap: 32995722, offset 394. This constant and the three
     * after it have no trailing comment, so the name is all that marks their meaning.
     */
    public final static int CRE_BAD_ALARM_HEADER                  = 32995722;
    public final static int CRE_BAD_NODE_TYPE                     = 32995723;
    public final static int CRE_ARRAY_STATS_TOO_SMALL             = 32995724;
    public final static int CRE_INVALID_DEVID                     = 32995725;
    // ------------------------------------------------------------
    // Robotics code error
    // ------------------------------------------------------------
    public final static int CRE_AA_QUERY                          = 32995726;
    public final static int CRE_DVCSTAGE                          = 32995727;  // Device access not valid in this stage
    public final static int CRE_NUSED_SWIM_NOMEM_BIT_PNTS         = 32995728;
    public final static int CRE_NUSED_WMGR_PFR_NO_CONN            = 32995729;
    public final static int CRE_NUSED_CPCI_NUMDEVERR              = 32995730;
    public final static int CRE_RW_UPT                            = 32995731; /* non usato */
    public final static int CRE_NUSED101                          = 32995732;  /* non usato */
    public final static int CRE_NUSED102                          = 32995733; /* non usato */
    public final static int CRE_NUSED103                          = 32995734; /* non usato */
    public final static int CRE_UNCHKMOD                          = 32995735;  /*   model not checked */
    public final static int CRE_UNVRSN                            = 32995736;  /*   model not enabled */
    public final static int CRE_ILLMOD                            = 32995737;  /*   device cannot be called for this model */
    public final static int CRE_VRSNVRSN                          = 32995738;  /*   incompatible version 1   */
    public final static int CRE_ILLVRSN                           = 32995739;  /*   cannot get version of oss */
    public final static int CRE_ILLCALL                           = 32995740;  /*   number of call not equal */
    public final static int CRE_NUSED_VRSNDATA                    = 32995741; /* non usato */
    public final static int CRE_VRSNSPC                           = 32995742; /* non usato */
    public final static int CRE_UNKELOGCMD                        = 32995743; /* @EIO OR PPS*/
    public final static int CRE_NUSED_ID_WRONG_MD                 = 32995744; /* non usato */
    public final static int CRE_DTYPE                             = 32995745;  /*   data type not valid */
    public final static int CRE_NUSED104                          = 32995746; /* non usato */
    public final static int CRE_NUSED105                          = 32995747;  /*  unused to be */
    public final static int CRE_NO_AUX_ORDINAL_OUTOFRANGE         = 32995748;  /*  IDX Aux . Has bidden out OT  of range */
    public final static int CRE_NUSED106                          = 32995749;  /*  file not found  */
    public final static int CRE_NUSED107                          = 32995750; /* non usato */
    public final static int CRE_NUSED_RW_SDIN_RO                  = 32995751; /* non usato */
    public final static int CRE_NUSEDRW_IDXXX_ANA                 = 32995752;  /*   access not allowed or idx_ana order is not valid */
    public final static int CRE_RW_FDIN_RO                        = 32995753; /* non usato */
    public final static int CRE_RW_FDXXX_ANA                      = 32995754; /* non usato */
    public final static int CRE_NUSEDRW_SDXXX_ANA                 = 32995755; /* non usato */
    public final static int CRE_NUSEDRW_IDIN_RO                   = 32995756;  /*   access not allowed or index of local input and local var is not valid */
    public final static int CRE_NUSED108                          = 32995757; /* non usato */
    public final static int CRE_HAND_TIMR                         = 32995758;  /*   timers exhausted */
    public final static int CRE_WALKBACK                          = 32995759;  /*   errors in walkback */
    public final static int CRE_NUSED109                          = 32995760; /* non usato */
    public final static int CRE_NUSED120                          = 32995761;  /*   outstanding errors. scan on page mosg */
    public final static int CRE_PLSLST1                           = 32995762; /* non usato */
    public final static int CRE_PLSMSG                            = 32995763; /* non usato */
    public final static int CRE_BADATTR                           = 32995764; /* non usato */
    public final static int CRE_TOPCALL                           = 32995765; /* non usato */
    public final static int CRE_MIDCALL                           = 32995766;  /*   se il task non e' dst", ma esiste ed e' in stato riposo, azzera il task frame */
    public final static int CRE_DETACH                            = 32995767; /* non usato */
    public final static int CRE_NUSED121                          = 32995768; /* non usato */
    public final static int CRE_CGNOMEM                           = 32995769; /* non usato */
    public final static int CRE_CGTBLFUL                          = 32995770; /* non usato */
    public final static int CRE_CGARYS1                           = 32995771; /* non usato */
    public final static int CRE_CGNOQUE                           = 32995772; /* non usato */
    public final static int CRE_CGRECDPM                          = 32995773; /* non usato */
    public final static int CRE_CGRECPCK                          = 32995774; /* non usato */
    public final static int CRE_CGPNDSTS                          = 32995775; /* non usato */
    public final static int CRE_CGTOUT                            = 32995776; /* non usato */
    public final static int CRE_NUSED122                          = 32995777;  /*   channel open on different link */
    public final static int CRE_UNKNWCHH                          = 32995778; /* non usato */
    public final static int CRE_NUSED_IMCPNOSPC                   = 32995779; /*   No more place to insert children */
    public final static int CRE_NUSED_OMCPNOSPC                   = 32995780; /*   No more place to insert children */
    public final static int CRE_NUSED_IMCPNOANA                   = 32995781; /*   Not analog configured */
    public final static int CRE_NUSED_OMCPNOANA                   = 32995782; /*   Not analog configured */
    public final static int CRE_COPYNOSPC                         = 32995783; /* non usato */
    public final static int CRE_ATT_TMR                           = 32995784;  /* TIMERS EXHAUSTED */
    public final static int CRE_PLSLST2                           = 32995785; /* Spurious PLS  ACK. module ignored. */
    public final static int CRE_PLSLST3                           = 32995786; /* Spurious PLS CLR. module ignored. */
    public final static int CRE_CLRLINE                           = 32995787;  /* Failure in line 0x  rejecting clear all */
  
    public final static int CRE_NOADVMOTN                         = 32995788;  /* Motion advance subroutine already active. */
    public final static int CRE_MAX8ARM                           = 32995789;  /*   devices: max. 8 arms handled  */
    public final static int CRE_NUSED123                          = 32995790; /* non usato */
    public final static int CRE_NUSEDC4G_RSBADCODE              = 32995791;  /*   Reading data failed error  */
    public final static int CRE_RSBADTYPE                         = 32995792; /* non usato */
    public final static int CRE_RSBADDTYP                         = 32995793; /* non usato */
    public final static int CRE_RSMISSING                         = 32995794;  /*   missing parameters */
    public final static int CRE_EZEBUFS                           = 32995795; /* non usato */
    public final static int CRE_EZDATA                            = 32995796;  /*   Invalid data in file */
    public final static int CRE_EZNOMESG                          = 32995797; /* non usato */
    public final static int CRE_EZNACT                            = 32995798; /* non usato */
    public final static int CRE_EZACTARM                          = 32995799;  /*   PP timers <> disable?       */
    public final static int CRE_DVLIMIT                           = 32995800; /* non usato */
    public final static int CRE_CG_SYMFAIL                        = 32995801;
    public final static int CRE_NUSED2                            = 32995802; /* non usato */
    public final static int CRE_NUSED3                            = 32995803; /* non usato */
    public final static int CRE_NUSED4                            = 32995804; /* non usato */
    public final static int CRE_NUSED5                            = 32995805; /* non usato */
    public final static int CRE_NUSED6                            = 32995806; /* non usato */
    public final static int CRE_NUSED7                            = 32995807; /* non usato */
    public final static int CRE_NUSED8                            = 32995808; /* non usato */
    public final static int CRE_NUSED9                            = 32995809; /* non usato */
    public final static int CRE_NUSED10                           = 32995810; /* non usato */
    public final static int CRE_NOMEM                             = 32995811; /* non usato */
    public final static int CRE_NUSED11                           = 32995812; /* non usato */
    public final static int CRE_PROG_XX_PROG_DEAC                 = 32995813;  /*   PRG_XX program is disable */
    public final static int CRE_BAD_DEV_IDX                       = 32995814;  /*   invalid device  device index */
    public final static int CRE_FB_NOMEM_MST                      = 32995815; /* non usato */
    public final static int CRE_FB_NOMEM_SLV                      = 32995816; /* non usato */
    public final static int CRE_NUSED19                           = 32995817; /* non usato */
    public final static int CRE_NUSED20                           = 32995818; /* non usato */
    public final static int CRE_NUSED21                           = 32995819;  /*   Error allocating the alarm list */
    public final static int CRE_NUSED22                           = 32995820; /* non usato */
    public final static int CRE_SSTM_NWORD_MISMATCH               = 32995821; /* ATA */
    public final static int CRE_NUSED23                           = 32995822;  /*   @EIO */
    public final static int CRE_NUSED_CMD_ACT_OVERRUN             = 32995823;  /* non usato */
    public final static int CRE_NUSED_CMD_STS_OVERRUN             = 32995824;  /* non usato */
    public final static int CRE_NUSED_CMD_TMO                     = 32995825; /* non usato */
    public final static int CRE_NUSED24                           = 32995826; /* non usato */
    public final static int CRE_NUSED25                           = 32995827; /* non usato */
    public final static int CRE_NUSED26                           = 32995828; /* non usato */
    public final static int CRE_NUSED27                           = 32995829; /* non usato */
    public final static int CRE_NUSED28                           = 32995830; /* non usato */
    public final static int CRE_NUSED29                           = 32995831; /* non usato */
    public final static int CRE_NUSED_SWIM_TMO_BOOT               = 32995832;  /* non usato */
    public final static int CRE_NUSED_SWIM_TIME_FAIL             = 32995833;  /* non usato */
    public final static int CRE_NUSED30                           = 32995834; /* non usato */
    public final static int CRE_NUSED31                           = 32995835;  /* non usato */
    public final static int CRE_NUSED32                           = 32995836; /*   @EIO */
    public final static int CRE_NUSED33                           = 32995837; /*   @EIO */
    public final static int CRE_NUSED34                           = 32995838; /*   @EIO */
    /**
     * This is the highest value in the class: 32995839 is 0x01F779FF, which is 32995328 plus 511.
     * One more, 32995840 or 0x01F77A00, would carry into bit 9, and bits 9 to 14 would then read
     * 61 instead of 60. Every value here stays inside the 512-wide block that starts at
     * 0x01F77800.
     */
    public final static int CRE_NUSED35                           = 32995839; /*   Saved in secondary memory */

}
