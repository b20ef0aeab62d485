package com.fenretro.lib.network.errorcodes;

/*********************************************/
/***** FACILITY DSA *****/
/*********************************************/
public final class dsa_code
{
    /**
     * FACIL_DSA is written in hex: 0x75 = 117, and 117 * 0x200 = 0xEA00. So index 0 is 0x01f7ea00,
     * and this facility owns 0x01f7ea00 to 0x01f7ebff.
     */
    public static final int  FACIL_DSA = 0x75;

    /**
     * Indexes 0x000 to 0x03d are used without a gap. Every value is a literal, so adding a code in
     * the middle of the list renumbers nothing. A new code would take DSA_LASTEXT's index 0x03e,
     * with DSA_LASTEXT moving up to 0x03f.
     */
    public static final int  DSA_OPERATING_SYSTEM = 0x01f7ea00; /*  system call error */
    public static final int  DSA_MOTION_CHECK = 0x01f7ea01; /*  motion checksum error */
    public static final int  DSA_SERIALRXTXERR = 0x01f7ea02; /*  comm. error with servo board */
    public static final int  DSA_WARNING = 0x01f7ea03; /*  drives don't acknowledge to command */
    public static final int  DSA_OVERTEMPERATURE = 0x01f7ea04; /*  drive overtemperature */
    public static final int  DSA_PHASEABSENT = 0x01f7ea05; /*  drive phase absent */
    public static final int  DSA_DACCONFIG_CONFIG = 0x01f7ea06; /*  wrong DAC channel configuration */
    public static final int  DSA_DYNBRAKE = 0x01f7ea07; /*  dynamic brake ON */
    public static final int  DSA_ERR_RELEOPERATION = 0x01f7ea08; /*  drive doesnt't acknowledge to
                                                         reference command */
    public static final int  DSA_PARCHANGE_CODE = 0x01f7ea09;/*  unknown requested code */
    public static final int  DSA_PARCHANGE_PARAM = 0x01f7ea0a; /*  requested change code not allowed */
    public static final int  DSA_PARCHANGE_INDEX = 0x01f7ea0b; /*  wrong index for single axis parameter */
    public static final int  DSA_FYLESYSERROR = 0x01f7ea0c; /*  file system error */
    public static final int  DSA_RECCONFIG_SRV = 0x01f7ea0d; /*  wrong number of record buffers */
    public static final int  DSA_SRV_CODE = 0x01f7ea0e; /*  invalid code */
    public static final int  DSA_SRV_QUEUEFULL = 0x01f7ea0f; /*  queue full */
    public static final int  DSA_CAPTSRV_PARAM = 0x01f7ea10; /*  wrong capture setting */
    public static final int  DSA_SETPOSSRV_PARAM = 0x01f7ea11; /*  wrong position setting */
    public static final int  DSA_WAITPROCEDURE = 0x01f7ea12; /*  procedure trigger time error */
    public static final int  DSA_FAULT = 0x01f7ea13; /*  fault bits asserted */
    public static final int  DSA_ERROR = 0x01f7ea14; /*  fault condition */
    public static final int  DSA_SRV_CANNOTEXEC = 0x01f7ea15; /*  not executed */
    public static final int  DSA_STROKE_END_HW = 0x01f7ea16; /*  stroke end (hw) */
    /**
     * This keeps its index 0x017 even though it is described as unused. Removing it leaves a hole
     * and does not move DSA_HIGHSPEED down from 0x018.
     */
    public static final int  DSA_STROKE_END_SW = 0x01f7ea17; /*  stroke end (unused) */
    public static final int  DSA_HIGHSPEED = 0x01f7ea18; /*  drive running at high speed */
    public static final int  DSA_SYNCOUT_SERVICE = 0x01f7ea19; /*  motion condition error */
    public static final int  DSA_TRQLOOP_ERROR = 0x01f7ea1a; /*  torque loop error */
    public static final int  DSA_FOLLOWERROR = 0x01f7ea1b; /*  follow error */
    public static final int  DSA_BUS_WRONG_VOLTAGE = 0x01f7ea1c; /*  wrong supply voltage */
    public static final int  DSA_NETERROR = 0x01f7ea1d; /*  sercos network error */
    public static final int  DSA_INFOCONFIG_CONFIG = 0x01f7ea1e; /*  wrong buffer configuration */
    public static final int  DSA_REBELAXIS = 0x01f7ea1f; /*  rebel axis (torque loop not closed) */
    public static final int  DSA_SOFTWAREPANIC = 0x01f7ea20; /*  internal error */
    public static final int  DSA_TRQLOOP_CMDREJECT = 0x01f7ea21; /*  torque control command rejected */
    public static final int  DSA_NEWREFTOOFAR = 0x01f7ea22; /*  new reference too far */
    public static final int  DSA_ALARM_INPUT = 0x01f7ea23; /*  hardware alarm asserted */
    public static final int  DSA_NO_NETWORK = 0x01f7ea24; /*  network disconnected */
    public static final int  DSA_DSP_WATCHDOG = 0x01f7ea25; /*  servo board is reset */
    public static final int  DSA_PIC_ERROR = 0x01f7ea26; /*  initialization error */
    public static final int  DSA_ERROR_NO24V = 0x01f7ea27; /*  24V absent */
    public static final int  DSA_NOSERVO = 0x01f7ea28; /*  no point running */
    public static final int  DSA_NOINTERRUPT = 0x01f7ea29; /*  interrupt not arrived */
    public static final int  DSA_PARUPDATE_SRV = 0x01f7ea2a; /*  error down loading parameter */
    public static final int  DSA_PARREAD_SRVC = 0x01f7ea2b; /*  error loading parameter */
    public static final int  DSA_SRV_HOURMETER = 0x01f7ea2c; /*  hour meter service error */
    public static final int  DSA_RECORD_TRIGGER = 0x01f7ea2d; /*  recording with trigger error */
    public static final int  DSA_CIRCBUFTRG_SEV = 0x01f7ea2e; /*  clock error on llc sercos ring
                                                         for circbuftrg service */
    public static final int  DSA_CIRCBUFTRG_IMP = 0x01f7ea2f; /*  internal error of circbuf */
    public static final int  DSA_TRQLOOP_WARNING = 0x01f7ea30; /*  torque error */
    public static final int  DSA_IOHANDLE_SERVICE = 0x01f7ea31; /*  cant' suspend task */
    public static final int  DSA_UNHANDLE_INTERRUPT = 0x01f7ea32; /*  unhandled interrupt */
    public static final int  DSA_SRV_SWVERSION = 0x01f7ea33; /*  incompatible software version */
    public static final int  DSA_SRV_ALARMDISABLE = 0x01f7ea34; /*  all alarm disabled by pdo procedure */
    public static final int  DSA_WRONG_NOTCONFIG = 0x01f7ea35; /*  wrong config */
    public static final int  DSA_WRONG_INPUT = 0x01f7ea36; /*  wrong input */
    public static final int  DSA_WRONG_TIME = 0x01f7ea37; /*  wrong effector to controller time */
    public static final int  DSA_WRONG_CTRLLOOP = 0x01f7ea38; /*  close loop with different
                                                         control loop axes */
    public static final int  DSA_WRONG_OUTPUT = 0x01f7ea39; /*  wrong output */
    public static final int  DSA_WRONG_PARAM_CODE = 0x01f7ea3a; /*  invalid parameter code */
    public static final int  DSA_WRONG_PARAM_VALUE = 0x01f7ea3b; /*  invalid parameter value */
    public static final int  DSA_WRONG_PARAM_IDXSPEC = 0x01f7ea3c; /*  invalid index */
    public static final int  DSA_ERR_ACOPOSRWPANIC = 0x01f7ea3d; /*  Bourns RW error */
    public static final int  DSA_LASTEXT = 0x01f7ea3e; /*  last facility error */
    /**
     * This is the last slot of the facility (0xEA00 + 0x1ff = 0xEBFF), far above DSA_LASTEXT. In
     * this class it is the only code between index 0x03f and 0x1ff.
     */
    public static final int  DSA_UNKNOWERR = 0x01f7ebff;
}
