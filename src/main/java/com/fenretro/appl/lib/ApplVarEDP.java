package com.fenretro.appl.lib;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Classe per gestire i dati per l'EDP.
 *
 */
public class ApplVarEDP {

	public static enum TypePartField {
		VAR,				// VARiabile semplice
		ARRAY,				// ARRAY
		MATRIX				// MATRice
	}
	
	public static class TypeForEDP {
		private TypePartField			type;			// Tipo della parte di var
		private String					partNoInd;		// Variabile singola (senza suffisso da indititzzo eventuale)	
		private String					upToThem;		// Nome della struttura variabile (completopunto) ma fino alla variabile contenuta in questa classe
												       						// Es: dal nome completo  AppRT.posPunto[1].offset     ->  upToThem = AppRT.posPunto   ; partNoInd = offset 

		public ArrayList<Integer> indices = new ArrayList<Integer>();

		/**
		 * Parses one dot-separated part of the name. Indices are read between the first "[" and
		 * the first "]", with spaces removed and commas separating them: "offset" gives VAR,
		 * "posPunto[1]" gives ARRAY [1], "m[1, 2]" gives MATRIX [1,2]. partNoInd is the text
		 * before "[".
		 */
		public TypeForEDP(String part, String upToThem) {
			int         l, l1;
			String      s1, s2;

			l = part.indexOf("[");
			l1 = part.indexOf("]");
			if (l > -1 && l1 > -1) {
				s1 = part.substring(l + 1, l1);
				s1 = s1.replaceAll(" ", "");
				if (s1.indexOf(",") > -1) {				// E  una matrice!
					s2 = Pattern.quote(",");
					String[] indici = s1.split(s2);
					for (int i = 0; i < indici.length; i++) {
						indices.add(Integer.parseInt(indici[i]));			
					}
				}
				else {									// E' un array
					indices.add(Integer.parseInt(s1));					
				}
			}
			else {
				// Without brackets the whole part is the bare name.
				l = part.length();
			}
			
			if (indices.size() == 0) {				// E' un semplice
				type = TypePartField.VAR;				
			}
			else
				if (indices.size() == 1) {
					type = TypePartField.ARRAY;				
				}
				else
					if (indices.size() == 2) {
						type = TypePartField.MATRIX;				
					}
					else {
						System.err.println("Si può gestire al massimo una matrice. Controlla la variabile: " + part);
					}
			partNoInd = part.substring(0, l);
			this.upToThem = "";
			// upToThem arrives ending in "." plus this part, so cutting the part length plus one
			// for the dot leaves the prefix. With "P.a[1].b" (8 chars) and part "b" (1 char),
			// 8-1-1 = 6 gives "P.a[1]". Earlier parts keep their indices and the program name
			// stays in front.
			l1 = upToThem.length() - part.length() - 1;
			// Zero or less means nothing precedes this part, for example with an empty program
			// name, and the prefix stays empty.
			if (l1 > 0) { 				// Non è l'ultima parte
				this.upToThem = upToThem.substring(0, l1);				
			}
		}
		
		public TypePartField getType() {
			return type;
		}
		
		public String getNamePart() {
			return partNoInd;
		}
		
		/**
		 * Rebuilds the dotted name up to this part. With withInd the indices are written back
		 * without spaces, as "[1]" or "[1,2]".
		 */
		public String getNameUpToThem(boolean withInd) {
			String      res;
			
			res = "";
			if (upToThem.isEmpty()) {
				res = partNoInd;				
			}
			else {
				res = upToThem + "." + partNoInd;
			}
			if (withInd) {
				switch (type) {
				case ARRAY:
					res += "[" + indices.get(0) + "]";
					break;
				case MATRIX:
					res += "[" + indices.get(0) + "," + indices.get(1) + "]";
					break;
				case VAR:					
				}				
			}
			return res;
		}
	}

	private ArrayList<TypeForEDP> 				explodedName = new ArrayList<TypeForEDP>();
	private String								sorig = "";
	private String								progName = "";  
    /**
     * Program name marking a system variable; isSysVar tests for it with equals.
     */
    public static final String SYSVARS = "#sysvars#";

	/**
	 * Il costruttore è rivolto solo a impostare una variabile di sistema, definita SYSVARS
	 * @param varName
	 */
	public ApplVarEDP(String varName) {
		this(SYSVARS, varName);
	}
	
	public ApplVarEDP(String progName, String varName) {
		String      s;
		TypeForEDP  var;
		
		this.progName = progName;
		sorig = varName;
		// split takes a regular expression, so the dot is quoted to split on a literal dot instead
		// of on every character.
		String[] parts = sorig.split(Pattern.quote("."));
		s = progName;
		for(String part : parts) { 			// Le parti possono avere al loro interno indici, vale a dire una matrice. Le variabili possono essere a una matrice
			s += "." + part;
			// Each part receives the name built so far, with the program name first and this part
			// last, as TypeForEDP expects.
			var = new TypeForEDP(part, s);
			explodedName.add(var);			
		}
	}

	/**
	 * Please, visual the original var name
	 */
	@Override
	public String toString() {
		return sorig;
	}

	public boolean setData(ConnectionDataProg conPDL, Object value) {
		return conPDL.setData(this, value);
	}

	public String getDataString(ConnectionDataProg conPDL) {
		return conPDL.getDataString(this);		
	}

	public Boolean getDataBoolean(ConnectionDataProg conPDL) {
		return conPDL.getDataBoolean(this);		
	}

	public Integer getDataInteger(ConnectionDataProg conPDL) {
		return conPDL.getDataInteger(this);		
	}

	public Float getDataDouble(ConnectionDataProg conPDL) {
		return conPDL.getDataFloat(this);		
	}

	public Object getData(ConnectionDataProg conPDL) {
		return conPDL.getData(this);		
	}

	/**
	 * The internal list itself is returned, so changes made by the caller alter this variable's
	 * parsed name.
	 */
	public ArrayList<TypeForEDP> getExplodedName() {
		return explodedName;
	}

	/**
	 * Nome del progetto della variaile EDP
	 */
	public String getProgName() {
		return progName;
	}

    public boolean isSysVar() {
        if (getProgName().equals(SYSVARS))
        	return true;
        else
        	return false;
    }
	
}
