package com.fenretro.lib.network.cedp;

// ###########################################################################
// Class EditServerParameters
// ###########################################################################
public class EditServerParameters
         {
         /**
          * A plain holder with no constructor. Both parameter fields start null and both row
          * counts start at 0 until set.
          */
         public MessageParameters m_EsdMp;                    // Parameters for ESD calls
         public MessageParameters m_PromptMp;                 // Parameters for Prompt calls
         public int               m_TotalRows;                // Total number of rows
         public int               m_VisibleRows;              // Number of visible rows
         };
