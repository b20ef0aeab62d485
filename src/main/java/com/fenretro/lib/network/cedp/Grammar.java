package com.fenretro.lib.network.cedp;

import com.fenretro.lib.network.cedp.protocol.epde_keyword;
import com.fenretro.lib.util.StringUtilities;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Grammar interpretation of the TP language. Converts program lines into line tokens and back,
 * and builds the RecSetup templates used for editing.
 * 
 */
public class Grammar
{
    /**
     * This string constant defines the boundary delimiter for TP PROG VAR.
     */
    public final static String TTS_PROG_VAR_DELIM = "->";

    /**
     * This string constant defines the delimiter for TP PROG VALUE.
     */
    public final static String TTS_PROG_VAR_DELIM_VALUE = ">>";

    /**
     * Global data structure
     */
    public EDPgdata m_gdata;

    /**
     * Creates an empty Grammar.
     */
    public Grammar()
    {

    }

    /**
     * The Grammar class was designed to be used via the EDPgrammar class. Therefore, a template for
     * the Grammar EDPgdata must be held.
     * 
     * @param z_gdata &quot;grammar grammar&quot;
     */
    public Grammar(EDPgdata z_gdata)
    {
        m_gdata = z_gdata;
    }

    /*----------------------------------------------------------------
     * getRecSetupData()
     *----------------------------------------------------------------
     */
    /**
     * <B>private</B> recursive function which navigates the line creating a template for edit
     * functionality.
     * 
     * @param asi_fsm - state machine pointer, when initialising non-zero effectively red-fsm-edit.
     * @param z_RecSetupData - after processing, completed set of lines for this EDPyeRule line.
     * @param z_armMask - EDPyeRule arm mask
     * @param z_all - include all lines in display.
     */

    private void getRecSetupData(int asi_fsm, Vector z_RecSetupData, int z_armMask, boolean z_all)

    {

        // Rule 0 marks the end of a complete template (see the si_rule == 0 block below).
        int si_rule = m_gdata.m_fsm_rows[asi_fsm].fiRule;

        // Always works on the last template in the vector; recursion may append new ones, so it is
        // fetched again after each recursive call.
        RecSetupData recSetupData = (RecSetupData)z_RecSetupData.elementAt(z_RecSetupData.size() - 1);

        // Token count before this row is added; used both to roll the list back after the OK
        // branch and as the shared prefix copied into the next template.
        int si_rule_count = recSetupData.getLineTokens().size();

        // This is the rule visible method!
        if (z_all || m_gdata.m_rules[si_rule].isEnabled(this))
        {

            LineToken newLt = new LineToken(asi_fsm, null, m_gdata);
            /*
             * This routine takes into account sub-routine parameters automatically add "" (blank)
             * to the parameters of routine which has no new!
             */
            if ((m_gdata.m_fsm_rows[asi_fsm].fiFlags & 3) == 0) // begin or middle
            {
                // When neither of the two low flag bits is set, the token gets a blank value; a
                // routine argument gets one only if its parent routine row also has neither bit
                // set.
                if (newLt.isRoutineArgument())
                {
                    int parentFsm = newLt.getRoutineParent();
                    if ((m_gdata.m_fsm_rows[parentFsm].fiFlags & 3) == 0) // begin or middle!
                    {
                        newLt.sx_value = EDPstr.BLANK;
                    }
                }
                else
                {
                    newLt.sx_value = EDPstr.BLANK;
                }

            }

            recSetupData.getLineTokens().addElement(newLt);

            // A positive fiRecSetup replaces the rec index of the template being built.
            if (m_gdata.m_fsm_rows[asi_fsm].fiRecSetup > 0)
            {
                // treat as an END of a line.
                recSetupData.setRecIndex(m_gdata.m_fsm_rows[asi_fsm].fiRecSetup);
            }

            // Only forward transitions are followed, so the recursion cannot loop on back-edges.
            // When the OK branch returns, the list is cut back to si_rule_count unless flag bit 0
            // or bit 2 is set, dropping this token before the NOK alternative runs.
            if (m_gdata.m_fsm_rows[asi_fsm].fiOk > asi_fsm)
            {
                getRecSetupData(m_gdata.m_fsm_rows[asi_fsm].fiOk, z_RecSetupData, z_armMask, z_all);
            }

            // fetch the latest in the recursive MUST be the last.
            recSetupData = (RecSetupData)z_RecSetupData.elementAt(z_RecSetupData.size() - 1);

            // END condition code for recursive call...
            if ((m_gdata.m_fsm_rows[asi_fsm].fiFlags & 5) == 0) recSetupData.getLineTokens().setSize(si_rule_count);

        } // end of if the route is enabled!

        // The NOK alternative is explored even when this rule is disabled.
        if (m_gdata.m_fsm_rows[asi_fsm].fiNok > asi_fsm)
        {
            getRecSetupData(m_gdata.m_fsm_rows[asi_fsm].fiNok, z_RecSetupData, z_armMask, z_all);

        }

        recSetupData = (RecSetupData)z_RecSetupData.elementAt(z_RecSetupData.size() - 1);

        // A complete template has been reached: a new template is appended holding copies of the
        // first si_rule_count tokens, so the next path resumes from the shared prefix with the
        // same rec index.
        if (si_rule == 0)
        {

            RecSetupData newRecSetupData = new RecSetupData(m_gdata);
            z_RecSetupData.addElement(newRecSetupData);
            newRecSetupData.setRecIndex(recSetupData.getRecIndex());
            newRecSetupData.setLineTokens(new Vector<>(si_rule_count));

            for (int si = 0; si < si_rule_count; si++)
            {
                LineToken lineToken = (LineToken)recSetupData.getLineTokens().elementAt(si);

                // A fresh LineToken per entry, so the new template's list is separate from the one
                // just completed.
                newRecSetupData.getLineTokens().addElement(new LineToken(lineToken.si_fsm,
                    lineToken.sx_value, lineToken.m_gdata));
            }
        }
    }

    /**
     * This (usable) function provides a list of recSetups for the state machines associated with
     * the TP editing grammar of synthesis. The TP programming language is very complicated, so the
     * data for all possible lines needs to be held by the interpretation of the language.
     * 
     * @return Vector of RecSetupData.
     * @param z_armMask - EDPyeRule arm mask
     * @param z_all - include all lines in display.
     */

    public Vector getListRecSetups(int z_armMask, boolean z_all)
    {
        Vector recSetupData = new Vector();

        RecSetupData newRecSetupData = new RecSetupData(m_gdata);
        recSetupData.addElement(newRecSetupData);
        newRecSetupData.setLineTokens(new Vector());
        // Starts at fsm row 0 with one empty template; every completed path leaves a new partial
        // template at the end.
        getRecSetupData(0, recSetupData, z_armMask, z_all);

        // The last element is the partial template begun after the final completed one, so it is
        // dropped.
        if (recSetupData.size() > 0)
        {
            // This removes the trailing entry...
            recSetupData.removeElementAt(recSetupData.size() - 1);
            return recSetupData;
        }

        return null;
    }

    /**
     * serialised2RecSetup converts string representation (separated by | characters) into it's
     * internal equivalent (RecSetupData). This method is used by the editor device, when loading up
     * the remote devices list of RecSetupData templates rapidly.
     * 
     * @param z_theLine - a single instruction (encoded into a string with | separating fields).
     */

    public RecSetupData serialised2RecSetup(String z_theLine)
    {
        // Input format is "recIndex|fsm|fsm=value|...", e.g. "3|10|12=ABC" gives rec index 3, a
        // token for row 10 with no value and a token for row 12 with value "ABC".
        if (z_theLine == null || z_theLine.length() <= 1) return null;
        try
        {
            // StringTokenizer skips empty fields, so "3||10" yields the same tokens as "3|10".
            StringTokenizer st = new StringTokenizer(z_theLine, "|");
            int count = st.countTokens();
            // At least a rec index and one token are required.
            if (count < 2) return null; // minimum allowed!

            RecSetupData rs = new RecSetupData(m_gdata);
            rs.setLineTokens(new Vector<>(count - 1));

            String s = st.nextToken();
            rs.setRecIndex(Integer.parseInt(s));

            while (st.hasMoreElements())
            {
                String token = st.nextToken();

                int fsm; // fill out grammar pointer.
                EDPValue value = null; // initial state!
                // Splits at the first '=', so a value may itself contain '='; "12=" gives row 12
                // with an empty value.
                int loc = token.indexOf("="); // test for data.
                if (token.length() < loc + 1 || loc < 0) // no value to write here!
                {
                    fsm = Integer.parseInt(token);
                }
                else
                {
                    // has a value to write...
                    fsm = Integer.parseInt(token.substring(0, loc));

                    // Target's need more handling... they need to be passed unparsed
                    // to format later
                    if (m_gdata.m_rules[m_gdata.m_fsm_rows[fsm].fiRule].isTarget(this))
                    {
                        // use special EDPvalue to store the unparsed string!
                        EDPtarget et = new EDPtarget();
                        // Target values are kept as the raw text after '=' for later formatting.
                        et.setUsingDollarRecSetup(token.substring(loc + 1));
                        value = (EDPValue)et;
                    }
                    else
                    {
                        value = new EDPstr(token.substring(loc + 1));
                    }
                }
                rs.getLineTokens().addElement(new LineToken(fsm, value, m_gdata));

            } // end-while

            return rs;
        }
        catch (Exception e)
        {
        }
        // Any parse or index failure, such as a non-numeric field, ends here as null.
        return null;
    }

    /**
     * matchLine2RecSetup compares the characters on a line with the vector array of RecSetups
     * provided by the interpreter. Should a match fail, the line cannot be used!
     * 
     * @param z_setOfRecSetupData - result of calling function getListRecSetups() previously.
     * @return RecSetupData A list of tokens, which is the master list required to transform a line.
     */
    public RecSetupData matchLine2RecSetup(EDPdline z_dline, Vector z_setOfRecSetupData)
    {
        // Templates are tried in vector order and the first match wins.
        int si_last = z_setOfRecSetupData.size();

        for (int si_count = 0; si_count < si_last; si_count++)
        {
            RecSetupData recSetup = (RecSetupData)z_setOfRecSetupData.elementAt(si_count);
            int num_tokens = recSetup.getLineTokens().size();
            boolean found = false;
            int si_token = 0;

            // A template matches when every fsm row equals the line's row at the same position, or
            // when the first mismatch falls on a row whose flag bit 0 is set.
            while (!found && si_token < num_tokens)
            {

                int si_recfsm = ((LineToken)((LineToken)recSetup.getLineTokens().elementAt(si_token)))
                    .si_fsm;
                int si_linefsm = z_dline.getFSM(si_token);
                if (si_recfsm == si_linefsm)
                {
                    si_token++;
                    continue;
                }

                // Assume found!
                if ((m_gdata.m_fsm_rows[si_recfsm].fiFlags & 1) != 0)
                {
                    found = true;
                    continue;
                }

                break;
            }

            if (si_token == num_tokens || found)
            {
                RecSetupData newRS = new RecSetupData(m_gdata);
                newRS.setRecIndex(recSetup.getRecIndex());
                // Only the rec index comes from the template; the tokens are rebuilt from the line
                // with target handling on.
                newRS.setLineTokens(convertLine2Tokens(z_dline, true));
                return newRS;
            }

        }

        return null;
    }

    /**
     * showRecSetups is a debugging function, provided to allow developers to see the RecSetup array
     * returned after a call to getListRecSetups. Ideally only visually enabled lines are included
     * in this structure.
     * 
     * @param recSetupData - data for this fsm.
     */

    public void showRecSetups(Vector recSetupData)
    {
        // RecSetup >> LineTokens >> FSM's
        for (int si = 0; si < recSetupData.size(); si++)
        {
            RecSetupData rsd = (RecSetupData)recSetupData.elementAt(si);
            System.out.print("RecSetup [" + si + "] Number args=" + rsd.getLineTokens().size() +
                " RecIndex=" + rsd.getRecIndex());
            System.out.print(m_gdata.recSetuptoString("\n                ", rsd.getRecIndex()));
            System.out.println("\nFSM    Rule                Opt RSI Label");

            for (int sj = 0; sj < rsd.getLineTokens().size(); sj++)
            {
                int fsm = ((LineToken)rsd.getLineTokens().elementAt(sj)).si_fsm;
                int rule = m_gdata.m_fsm_rows[fsm].fiRule;

                int rsi = m_gdata.m_rules[rule].fiEditing;

                System.out.print(StringUtilities.format(fsm, -4) + StringUtilities.format(rule, 4) +
                    " " + StringUtilities.format(m_gdata.m_rules[rule].fsName.ad_value, -20) +
                    StringUtilities.format(m_gdata.m_fsm_rows[fsm].fiFlags, -3) +
                    StringUtilities.format(rsi, -2));
                System.out.print(m_gdata.m_rules[rule].toString("\n                ", m_gdata));
                System.out.println(m_gdata.recSetuptoString("\n                ", rsi));
            }

            System.out.println("");
        }
        System.out.println("");

    }

    /**
     * convert the string representation of a line to it's grammar and data components. This method
     * is provided to allow the caller to rapidly interpret the grammar of a line. The results are
     * optionally parsed by the <I>grammar.toString</I> or other method to recreate the string
     * version of the TP program line statement.
     * 
     * @param z_dline TPdline which is to be converted.
     * @param z_TargetHandle boolean - when true, targets are processed as special TP targets
     *            otherwise just the string is used.
     * @return Vector Contains all of the component parts.
     */

    public Vector convertLine2Tokens(EDPdline z_dline, boolean z_TargetHandle)
    {

        // Fsm of the last token, reused for the trailing comment token.
        int lastFsm = -1;

        // An empty line gives null, not an empty vector.
        if (z_dline.m_num_tokens == 0) return null;

        Vector tokens = new Vector();

        for (int si_count = 0; si_count < z_dline.m_num_tokens; si_count++)
        {
            int fsm = z_dline.getFSM(si_count);
            int chpos = z_dline.getChPos(si_count);
            // The next token's start bounds this token's text; -1 means the text runs to the end
            // of the line.
            int nxtchpos = z_dline.getChPos(si_count + 1);

            lastFsm = fsm;

            LineToken linetoken = new LineToken(fsm, null, m_gdata);

            // A token with no character position keeps a null value.
            if (chpos != -1)
            {

                if (nxtchpos == -1) nxtchpos = z_dline.m_px_line_str.sx_cur_len;

                if (z_TargetHandle && linetoken.getRule().isTarget(this))
                {
                    linetoken.sx_value = new EDPtarget();

                    if (z_dline.m_sl_targetType != -1)
                        ((EDPtarget)linetoken.sx_value).setTargetType(z_dline.m_sl_targetType);
                }
                else
                {
                    // Example: text "A, " is trimmed to "A," and the trailing comma is then
                    // removed, giving "A".
                    String s = z_dline.m_px_line_str.ad_value.substring(chpos, nxtchpos);
                    s = s.trim();

                    /** TRIM trailing COMMA for FIELDS!!!!! */
                    if (s.endsWith(","))
                    {
                        int len = s.length();
                        s = s.substring(0, len - 1);
                    }

                    int si_rule = m_gdata.m_fsm_rows[fsm].fiRule;
                    EDPyeRule rule = m_gdata.m_rules[si_rule];
                    switch (rule.fiStyle)
                    {
                        // Styles 1 and 16384 carry no value text.
                        case 1:
                        case 16384:
                            s = "";
                            break;

                        case 2:
                            if (rule.fiRtnName > 0) s = "";
                            break;

                        // drop routine name and switch name!
                        case 4:
                        case 16:
                        case 32:

                            // Styles 4, 16 and 32 keep only the text after the first '=', e.g.
                            // "/SW=5" becomes "5"; style 16 with a routine name drops the text
                            // entirely.
                            if (rule.fiStyle == 16 && rule.fiRtnName > 0) s = "";
                            int si_index = s.indexOf("=");
                            if (si_index >= 0) s = s.substring(si_index + 1);
                            break;

                        case 32768:

                            // A closing ')' is removed only when the next fsm row's rule is not
                            // another 32768 style, so only the last argument loses it, e.g. "X)"
                            // becomes "X".
                            if (s.endsWith(")"))
                            {
                                int si_nxtrule = m_gdata.m_fsm_rows[fsm + 1].fiRule;
                                EDPyeRule nxtrule = m_gdata.m_rules[si_nxtrule];
                                if (nxtrule.fiStyle != 32768)
                                {
                                    int len = s.length();
                                    s = s.substring(0, len - 1);
                                }
                            }
                            break;
                    } // end-of-switch

                    // Hack to remove trailing () on PROGS!
                    if (s.endsWith("("))
                    {
                        // Applies to every style, e.g. "PROG(" becomes "PROG".
                        int len = s.length();
                        s = s.substring(0, len - 1);
                    }

                    linetoken.sx_value = new EDPstr(s);
                }
            }
            else
            {
                linetoken.sx_value = null;
            }
            tokens.addElement(linetoken);
        }

        // Process comment
        String[] aac_CommentTokens = z_dline.m_px_line_str.ad_value.split("[-][-]");
        // Text after the first "--" becomes the comment: "MOVE --note" gives "note". With more
        // separators, the text before the first one and blank pieces are dropped and the rest is
        // rejoined, e.g. "MOVE --a--b" gives "a--b".
        String ac_Comment = new String("");
        if (aac_CommentTokens.length > 1)
        {
            if (aac_CommentTokens.length > 2)
            {
                aac_CommentTokens[0] = "";
                String strTmp = "";
                for (int i = 0; i < aac_CommentTokens.length; i++)
                {
                    strTmp = aac_CommentTokens[i];
                    if (strTmp.trim().length() > 0) ac_Comment += strTmp + "--";
                }
                // drop the trailing "--" separator
                if (ac_Comment.length() >= 2)
                    ac_Comment = ac_Comment.substring(0, ac_Comment.length() - 2);
            }
            else
            {
                ac_Comment = aac_CommentTokens[1];
            }
        }

        // END
        LineToken linetoken = new LineToken(lastFsm, null, m_gdata, true);
        // A comment token is always appended last, holding an empty string when the line has no
        // comment.
        linetoken.sx_value = new EDPstr(ac_Comment);
        tokens.addElement(linetoken);

        return tokens;
    }

    /**
     * Constructs the TP language program line, using the supplied list of fields (Vector of
     * LineToken's) and returns a string suitable for use. Note this function does not work for
     * processing target files, for that class contains the method.
     * 
     * @param z_forRecMenu if false it produces a string suitable for use in editor otherwise
     *            produces a string suitable for TP.
     * @param z_ListOfImports - a list of programs seen in this line!
     * @return string representation using fields provided.
     */

    public String convertTokens2Line(Vector z_tokens, boolean z_forRecSetup, boolean z_forRecMenu,
        Vector<String> z_ListOfImports)
    {

        StringBuffer s = new StringBuffer(170);

        Vector targets = null;
        int si_last = z_tokens.size();
        boolean sb_isArgument = false;
        boolean sb_isRoutine = false;

        if (z_forRecSetup)
        {
            // In rec-setup mode the output starts with a four-character header; the fourth
            // character is changed further down when there are exactly two targets.
            s.setLength(4);
            s.setCharAt(0, 'V');
            s.setCharAt(1, (char)2);
            s.setCharAt(2, (char)1);
            s.setCharAt(3, (char)0);
        }

        for (int si_count = 0; si_count < si_last; si_count++)
        {
            LineToken linetoken = (LineToken)z_tokens.elementAt(si_count);

            int si_rule = m_gdata.m_fsm_rows[linetoken.si_fsm].fiRule;
            EDPyeRule rule = m_gdata.m_rules[si_rule];

            // Tokens with a null value add nothing, not even a separator.
            if (linetoken.sx_value == null) continue;

            if (linetoken.isComment() == true)
            {
                // An empty comment is skipped; otherwise one trailing comma is removed from the
                // text so far and " --comment " is appended.
                if (linetoken.sx_value.toString().trim().length() != 0)
                {
                    String strTmp = s.toString().trim();
                    if (strTmp.toCharArray()[strTmp.toCharArray().length - 1] == ',')
                        strTmp = strTmp.substring(0, strTmp.length() - 1);
                    s.setLength(0);
                    s.append(strTmp + " --" + linetoken.sx_value.toString() + " ");
                }
                continue;
            }

            // compare fields and construct string!
            if (si_rule != 0)
            {

                // After a routine name, the next field opens the argument list with '(' if it is a
                // style 32768 argument, or is separated by ',' otherwise.
                if (sb_isRoutine)
                {
                    if (rule.fiStyle == 32768)
                        s.append("(");
                    else
                        s.append(",");
                    sb_isRoutine = false;
                }

                // Consecutive style 32768 arguments are comma separated; the first field of
                // another style closes the list with "),".
                if (sb_isArgument)
                {
                    if (rule.fiStyle == 32768)
                        s.append(",");
                    else
                    {
                        sb_isArgument = false;
                        s.append("),");
                    }
                }

                String prog_owner = null;
                String var_name = null;

                if (linetoken.sx_value instanceof EDPstr)
                {
                    var_name = ((EDPstr)linetoken.sx_value).ad_value;
                    // ">>" is preferred over "->"; both are two characters long, hence delim + 2,
                    // e.g. "PROG->VAR" gives owner "PROG" and name "VAR".
                    int delim = var_name.indexOf(Grammar.TTS_PROG_VAR_DELIM_VALUE);
                    if (delim == -1) delim = var_name.indexOf(Grammar.TTS_PROG_VAR_DELIM);

                    if (delim != -1)
                    {
                        prog_owner = var_name.substring(0, delim);
                        var_name = var_name.substring(delim + 2);
                    }
                }

                // If required to check imports!!!!
                if (z_ListOfImports != null)
                {
                    // The rule's import and the program owner are each added at most once,
                    // compared case-insensitively.
                    String import_name = rule.getImport(this);
                    if (import_name != null)
                    {
                        int elem = z_ListOfImports.size() - 1;
                        while (elem >= 0 &&
                            z_ListOfImports.elementAt(elem).equalsIgnoreCase(import_name) == false)
                            elem--;
                        if (elem == -1) z_ListOfImports.addElement(import_name);
                    }
                    if (prog_owner != null)
                    {
                        int elem = z_ListOfImports.size() - 1;
                        while (elem >= 0 &&
                            z_ListOfImports.elementAt(elem).equalsIgnoreCase(prog_owner) == false)
                            elem--;
                        if (elem == -1) z_ListOfImports.addElement(prog_owner);
                    }
                } // end-if import required!

                switch (rule.fiStyle)
                {
                    case 2:
                        if (rule.fiRtnName > 0)
                        {
                            s.append(rule.getRoutineName(this, true));
                            sb_isRoutine = true;
                            continue; /* iterate */
                        }
                        break;

                    case 32:
                        // Style 32 with a variable writes "/name=" and stops there; without one it
                        // falls through to the switch handling of styles 4, 8 and 16.
                        if (rule.fiVariable > 0)
                        {
                            s.append("/").append(rule.getVariableName(this)).append("=");
                            break;
                        }
                        // no variable name: handled like the switch styles below

                    case 4:
                    case 8:
                    case 16:

                        if (rule.fiSwitch > 0) s.append("/").append(rule.getSwitchName(this)).append(
                            "=");

                        if (rule.fiRtnName > 0)
                        {
                            s.append(rule.getRoutineName(this, true));
                            sb_isRoutine = true;
                            // A routine name gets no trailing comma; the separator is written when
                            // the next field arrives.
                            continue; /* iterate */
                        }
                        break;

                    case 32768:

                        if (sb_isArgument == false)
                        {
                            sb_isArgument = true;
                        }
                        break;

                    case 16384:
                        // reserved!
                        s.append(
                            epde_keyword.enum2Text(rule.fiReserved).substring(15)).append(
                            " ");
                        continue; /* iterate */

                } // end-of-switch

                if (linetoken.sx_value != null)
                {

                    if (rule.isTarget(this) && linetoken.sx_value instanceof EDPtarget)
                    {
                        // In rec-setup mode each target becomes a "%s" placeholder, and its text
                        // is appended after '|' at the end, e.g. "...%s,%s|T1|T2".
                        if (z_forRecSetup)
                        {
                            // Build target string, look for RecSetup!
                            String target = ((EDPtarget)linetoken.sx_value).getDollarRecSetup();
                            if (targets == null) targets = new Vector(2);
                            targets.addElement(target); // target string after $
                            s.append("%s");
                        }
                        else
                        {
                            s.append(((EDPtarget)linetoken.sx_value).getRecMenuFormat());
                        }
                    }
                    else if (linetoken.sx_value instanceof EDPstr)
                    {
                        // Writes only the part after the program delimiter, or the whole value
                        // when there is none.
                        s.append(var_name);
                    }
                    else
                    {
                        s.append(linetoken.sx_value.toString());
                    }
                }

                if (sb_isArgument == false) s.append(",");

            } // end-if-not-BEGIN rule
        }

        // Append RPAREN if required!
        if (sb_isArgument) s.append("),");

        // Remove final COMMA if not being used as a line.
        if (sb_isRoutine == false)
        {
            s.setLength(s.length() - 1);
        }
        // Attach substitutions & Compose final string!
        if (z_forRecSetup && targets != null)
        {
            // The fourth header character changes only when there are exactly two targets.
            if (targets.size() == 2) s.setCharAt(3, (char)12);

            for (int si = 0; si < targets.size(); si++)
            {
                s.append('|').append((String)targets.elementAt(si));
            }
        }

        return s.toString();
    }

    /**
     * toString
     * 
     * @return String
     */
    public String toString()
    {
        return m_gdata.toString();
    }

    /**
     * extractProgram is provided purely for string parsing and returns a string containing the
     * program name.
     * 
     * @param identifier name of program or program variable
     * @return null or program name.
     */

    public static String extractProgram(String identifier)
    {
        if (identifier == null) return null;

        // ">>" is checked before "->"; e.g. "PROG->VAR" gives "PROG", and no delimiter gives null.
        int delim = identifier.indexOf(Grammar.TTS_PROG_VAR_DELIM_VALUE);

        if (delim < 0) delim = identifier.indexOf(Grammar.TTS_PROG_VAR_DELIM);

        if (delim < 0) return null;

        return identifier.substring(0, delim);
    }

    /**
     * extractVariable is provided purely for string parsing and returns a string containing the
     * variable name.
     * 
     * @param identifier variable name of program or program variable (prog $pos)
     * @return input if not parsed otherwise variable name.
     */
    static public String extractVariable(String identifier)
    {
        if (identifier == null) return null;

        int delim = identifier.indexOf(Grammar.TTS_PROG_VAR_DELIM_VALUE);

        if (delim < 0) delim = identifier.indexOf(Grammar.TTS_PROG_VAR_DELIM);

        // Without a delimiter the input is returned unchanged; otherwise the part after it, e.g.
        // "PROG>>VAR" gives "VAR".
        if (delim < 0) return identifier;

        return identifier.substring(delim + 2);
    }
}
