package com.fenretro.lib.util.sequenceexecution;

import com.fenretro.lib.files.AbstractTPFile;

import java.util.Vector;

/**
 * The SequenceItemFileCommand provides an easy interface to sequentialize command on file system
 * nodes. The constructor invokes the super constructor with a command array built from:
 * <ul><li>String - the operation code (COPY, MOVE, DEL, etc.)</li>
 * <li>Object - the item to be sequentialized. If a AbstractTPFile, automatically converts to
 * associated fullpathname.</li>
 * <li>String - the option to add.</li></ul>
 * <p> All the other methods are implemented in {@link com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall
 * SequenceItemSysCall} and in {@link com.fenretro.lib.util.sequenceexecution.SequenceItem
 * SequenceItem}. You can specialize them in your subclass, if needed.</p>
 */
public class SequenceItemFileCommand extends SequenceItemSysCall
{
    public SequenceItemFileCommand(String strCommand, Object item, String strSecondParam)
    {
        // createCommandArray is static because the array must exist before the super constructor
        // call.
        super(createCommandArray(strCommand, item, strSecondParam));
    }

    private static String[] createCommandArray(String strCommand, Object item, String strSecondParam)
    {
        // The result always has three entries: command, item, option. The option may be null and
        // is stored as given.
        String[] strCmd = new String[3];
        strCmd[0] = strCommand;
        String strItem;
        // A file contributes its full path name and any other item its toString, so item must not
        // be null. For example, ("COPY", "UD:/A.COD", "UD:/B.COD") gives {"COPY", "UD:/A.COD",
        // "UD:/B.COD"}.
        if (item instanceof AbstractTPFile)
        {
            strItem = ((AbstractTPFile) item).getFullPathName();
        }
        else
        {
            strItem = item.toString();
        }
        strCmd[1] = strItem;
        strCmd[2] = strSecondParam;
        return strCmd;
    }

    /**
     * Create an array of <code>SequenceItemFileCommand</code> from a Vector of files
     *
     * @param strCL          the command string
     * @param items          the vector of files
     * @param strSecondParam the second parameter of each command: will be the same for all commands
     * @return a <code>SequenceItemFileCommand[]</code> where all command strings are "strCL", and
     * the picked item and parameter is the element selected inside "items" vector.
     */
    public static SequenceItemFileCommand[] createSequenceItemArray(
            String strCL,
            Vector items,
            String strSecondParam)
    {
        // This makes one command per vector element, in vector order, all sharing strCL and
        // strSecondParam. An empty vector gives an empty array.
        SequenceItemFileCommand[] itemArray = new SequenceItemFileCommand[items.size()];
        for (int i = 0; i < items.size(); i++)
        {
            SequenceItemFileCommand item =
                    new SequenceItemFileCommand(strCL, items.elementAt(i), strSecondParam);
            itemArray[i] = item;
        }
        return itemArray;
    }

    /**
     * Create an array of <code>SequenceItemFileCommand</code> from a string array of parameters.
     *
     * @param strCL        the command string
     * @param strItem      the item the commands act on.
     * @param strOptionArr the array of parameter strings, one command for each.
     * @return a <code>SequenceItemFileCommand[]</code> of the item with each of the parameters.
     */
    public static SequenceItemFileCommand[] createSequenceItemArray(
            String strCL,
            String strItem,
            String[] strOptionArr)
    {
        // This makes one command per option, in array order, all acting on the same item. An empty
        // option array gives an empty result.
        SequenceItemFileCommand[] itemArray = new SequenceItemFileCommand[strOptionArr.length];
        for (int i = 0; i < strOptionArr.length; i++)
        {
            SequenceItemFileCommand item =
                    new SequenceItemFileCommand(strCL, strItem, strOptionArr[i]);
            itemArray[i] = item;
        }
        return itemArray;
    }
}
