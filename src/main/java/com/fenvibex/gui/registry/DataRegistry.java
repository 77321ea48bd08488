/*
 * Singleton registry of GuiHandle entries, grouped by type byte and then by id, with a reverse map
 * from id to type and a list of checked ids. add stores an entry under its type, remove and
 * setChecked find it again through typeById, and setChecked keeps both the handle's flag and
 * checkedIds in step. createEntry only makes a handle with the next id from IdSource; it must
 * still be passed to add to be found.
 */
package com.fenvibex.gui.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataRegistry implements GuiManagerHolder 
{
    	private static DataRegistry instance = null;
        private IdSource source = IdSourceFactory.getInstance();
    	
        /**
         * Outer key is the handle type, inner key its id; typeById must agree with it for remove
         * and setChecked to find an entry.
         */
        private Map<Byte, Map<Integer, GuiHandle>> entriesByType = new HashMap<Byte, Map<Integer,GuiHandle>>();
        private Map<Integer, Byte> typeById = new HashMap<Integer, Byte>();
      	private List<Integer> checkedIds = new ArrayList<Integer>();
        
        private DataRegistry()
        {
        }
        
        public static synchronized GuiManagerHolder getInstance()
        {
            	if (instance == null)
                {
                    instance = new DataRegistry();
                }
                
                return instance;
        }
        
        /**
         * Rejects null and an id already present under the same type. The same id under another
         * type is accepted: adding id 5 as type 1 and then as type 2 stores it in both maps and
         * leaves typeById pointing at type 2.
         */
        public boolean add(GuiHandle entry)
        {
                if (entry == null)
                {
                    return false;
                }
                
            	Byte type = new Byte(entry.getType());
            	Integer id = new Integer(entry.getId());
                
                Map<Integer, GuiHandle> byType = null;
                
                // if no entries of this type are present yet
            	if (!entriesByType.containsKey(type))
                {
                    byType = new HashMap<Integer, GuiHandle>();
                }
                else
                {
                    byType = entriesByType.get(type);
                }
                
                if (byType == null)
                {
                    return false;
                }
                
                if (byType.containsKey(id))
                {
                	return false;
                }
                
                typeById.put(id, type);
                byType.put(id,entry);
                    
                // Needed for a newly created type map; for an existing one it puts back the same
                // map.
                entriesByType.put(type, byType);
                
                return true;
        }
        
        public GuiHandle createEntry() 
        {
        	int id = source.nextId();
                
            	return new SimpleGuiHandle(id);
        }
        
        /**
         * Removes the entry from its type map only; typeById and checkedIds keep the id, so a
         * later setChecked for it fails at the per-type check and returns false.
         */
        public boolean remove(int id)
        {
                Integer integer = new Integer(id);
        	if (!typeById.containsKey(integer))
                {
                	return false;
                }
                
            	Byte type = typeById.get(integer);
                
                if (!entriesByType.containsKey(type))
                {
                	return false;
                }
                
                
                Map<Integer, GuiHandle> byType = entriesByType.get(type);
                
                /* entry to be removed now based on its type */
                if (!byType.containsKey(integer))
                {
                	return false;
                }
                
                byType.remove(integer);
                entriesByType.put(type, byType);
                
                return true;
        }
        
        public boolean setChecked(int id, boolean checked)
        {
            if (!typeById.containsKey(id))
            {
                    return false;
            }
        	Byte type = typeById.get(id);
        	
            if (!entriesByType.containsKey(type))
            {
                return false;
            }
                
            Map<Integer, GuiHandle> byType = entriesByType.get(type);
                
            if (!byType.containsKey(id))
            {
                return false;
            }
            
            GuiHandle entry = byType.get(id);
            entry.setChecked(checked);
            
            byType.put(id, entry);
            entriesByType.put(type, byType);
            
            Integer integer = new Integer(id);
            
            // update check mark list
            if (checked)
            {
                // Checking an id twice adds it twice; unchecking removes one occurrence, matched
                // by value since the argument is an Integer object.
                checkedIds.add(integer);
            }
            else
            {
                checkedIds.remove(integer);
            }        
        
            return true;
        }
}
