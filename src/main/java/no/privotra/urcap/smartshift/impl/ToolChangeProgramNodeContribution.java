/*
 * Backs one SmartShift program node: its data model holds the chosen tool's name and number, and
 * the script it writes wraps the node's children in grab_tool and release_tool calls for that
 * tool. findToolNumberFromToolName looks the name up in the installation node's tool list. That
 * lookup also sets the duplicate-name and deleted-tool flags that isDefined and the view read, so
 * those flags only reflect the most recent lookup. Model changes go through the undo/redo manager,
 * and setCurrentTool then asks the view to refresh.
 */
package no.privotra.urcap.smartshift.impl;

import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

import no.privotra.urcap.smartshift.components.ComponentNames;

public class ToolChangeProgramNodeContribution implements ProgramNodeContribution {

	/**
	 * Stored as the tool name when no tool is chosen, and returned by getToolName when the model
	 * has no name; a node with this name is never defined.
	 */
	private final static String NOTOOLNAME = "<no tool>";
	
	private final ProgramAPI programAPI;
	private final UndoRedoManager undoRedoManager;
    private final ToolChangeProgramNodeView programNodeView;
    private final DataModel model;
    
    /**
     * currentToolDeleted and duplicateToolName are set by each name lookup; none of these three
     * flags is kept in the data model, so all start false for each new contribution.
     */
    private boolean currentToolDeleted;
    private boolean duplicateToolName;
    private boolean dropdownEnabled;
	
	public ToolChangeProgramNodeContribution(ProgramAPIProvider apiProvider, ToolChangeProgramNodeView programNodeView, DataModel model) {
		this.programAPI = apiProvider.getProgramAPI();
		this.undoRedoManager = apiProvider.getProgramAPI().getUndoRedoManager();
		this.programNodeView = programNodeView;
		this.model = model;
		this.currentToolDeleted = false;
		this.duplicateToolName = false;
		this.dropdownEnabled = false;
	}

	
	private void updateUI(boolean initialUpdate) {
		programNodeView.getView().updateView(initialUpdate);
	}
	
	@Override
	public void openView() {
		updateUI(true);
	}

	@Override
	public void closeView() {
	}
	

	@Override
	public String getTitle() {
		return "SmartShift: " + getToolName();
	}
	

	@Override
	public boolean isDefined() {
		// Uses the flags from the most recent lookup, so a node whose name matches two
		// installation tools, or none, stays undefined until a lookup finds exactly one.
		return !getToolName().equals(NOTOOLNAME) && !getIsSameToolName() && !getIsCurrentToolDeleted();
	}

	@Override
	public void generateScript(ScriptWriter writer) {
		// The number is the one that the tool's name has in the installation now. A value of -1
		// means no tool, and the children are then written without grab or release.
		int nTool = findToolNumberFromToolName(getToolName());
		
		// Grab tool if any
		if (nTool >= 0){
			writer.appendLine("grab_tool(" + nTool + ")");
		}
		
		// Script children
		writer.writeChildren();
		
		// Release tool if any
		if (nTool >= 0){
			writer.appendLine("release_tool(" + nTool + ")");
		}
		
	}
	
	public int getToolNr() {
		// -1 when no number has been stored. The view uses this stored number to decide whether to
		// show the dropdown, while generateScript does a fresh name lookup instead.
		return model.get(ComponentNames.TOOL_NR, -1);
	}

	private void setToolNr(int value) {
		model.set(ComponentNames.TOOL_NR, value);
	}

	public String getToolName() {
		return model.get(ComponentNames.TOOL_NAME, NOTOOLNAME);
	}
	
	private void setToolName(String value) {
		model.set(ComponentNames.TOOL_NAME, value);
	}
		
	public boolean getIsCurrentToolDeleted(){
		return this.currentToolDeleted;
	}
	
	private void setIsCurrentToolDeleted(boolean isDeleted){
		this.currentToolDeleted = isDeleted;
	}
	
	public boolean getSelectToolButtonEnabled(){
		return this.dropdownEnabled;
	}
	
	public boolean getIsSameToolName(){
		return this.duplicateToolName;
	}
	
	private void setIsSameToolName(boolean isSameToolName){
		this.duplicateToolName = isSameToolName;
	}
	
	public ToolChangeInstallationNodeContribution getInstallation(){
		return programAPI.getInstallationNode(ToolChangeInstallationNodeContribution.class);
	}
	
	/**
	 * Only records the flag, which is read back through getSelectToolButtonEnabled.
	 */
	public void onSelectToolClick(boolean enableDropdown){
		this.dropdownEnabled = enableDropdown;
	}
	
	public void setCurrentTool(final String toolNameSelected){
		
		// Set toolNr
		final int toolNr = findToolNumberFromToolName(toolNameSelected);
		
		undoRedoManager.recordChanges(new UndoableChanges() {
			
			@Override
			public void executeChanges() {
				setToolName(toolNameSelected);
				setToolNr(toolNr);
			}
		});
		
		// Update UI
		updateUI(false);
	}
	
	public void setNoTool(){

		// Unlike setCurrentTool, this does not refresh the view itself.
		undoRedoManager.recordChanges(new UndoableChanges() {
			
			@Override
			public void executeChanges() {
				setToolName(NOTOOLNAME);
				setToolNr(-1);
			}
		});
		
	}
	
	/**
	 * Scans every installation tool and returns the index of the first one with an equal name, or
	 * -1. For tools named A, B, A, looking up A returns 0 and sets the duplicate flag; looking up
	 * C returns -1 and sets the deleted flag. The placeholder name skips the scan and clears both
	 * flags.
	 */
	public int findToolNumberFromToolName(String toolName){
		
		int toolNumber = -1;
		int nrToolsWithName = 0;
		
		if (toolName.equals(NOTOOLNAME)){

			// No tool
			setIsSameToolName(false);
			setIsCurrentToolDeleted(false);
		} else {

			// Run through the available Tool List and match the tool name; the first match gives the tool number
			for(int i = 0; i < getInstallation().getNrTools(); i++){
				if(toolName.equals(getInstallation().getToolName(i))){
					// Only the first match keeps its index; any later matches are only counted.
					if (nrToolsWithName == 0) {
						toolNumber = i;
					}
					nrToolsWithName++;
				}
	        }
			
			if (nrToolsWithName > 1) {
				setIsSameToolName(true);
			} else {
				setIsSameToolName(false);
			}
			
			if (nrToolsWithName < 1) {
				setIsCurrentToolDeleted(true);
			} else {
				setIsCurrentToolDeleted(false);
			}
						
		}
		
		return toolNumber;
	}
	
}
