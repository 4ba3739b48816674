/*
 * Builds and refreshes the SmartShift node's Swing screen, which has a header, a SELECT TOOL
 * button with a tool dropdown, and two warning labels. Pressing the button shows and focuses the
 * dropdown, focus opens its popup, and opening the popup refills it from the installation's tool
 * list. Picking an entry writes the choice to the node contribution, which then calls updateView
 * to reselect the entry, show or hide the dropdown and set the warnings. The initialized flag
 * gates the selection listener, so programmatic refills and reselections turn it off to avoid
 * writing to the model.
 */
package no.privotra.urcap.smartshift.impl.views;

import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.ViewAPIProvider;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import no.privotra.urcap.smartshift.components.ComponentNames;
import no.privotra.urcap.smartshift.components.DropDownItem;
import no.privotra.urcap.smartshift.components.RfPanel;
import no.privotra.urcap.smartshift.impl.ToolChangeInstallationNodeContribution;
import no.privotra.urcap.smartshift.impl.ToolChangeProgramNodeContribution;
import no.privotra.urcap.smartshift.styles.Style;

public class ProgramView {
	
	private final Style style;

	/**
	 * Set in buildUI; updateView and every listener use it, so buildUI must run before any of
	 * them.
	 */
	private ContributionProvider<ToolChangeProgramNodeContribution> programNodeProvider;
	/**
	 * Fetched again on every refill rather than kept from construction.
	 */
	private ToolChangeInstallationNodeContribution installationNodeContribution;

	private RfPanel mainPanel;

	private JComboBox<DropDownItem> toolDBox;

	/**
	 * While false, the dropdown's action listener ignores selection events. It becomes true once
	 * the first initial update has filled the list.
	 */
	private boolean initialized;
	
	private static final String DEFAULT_DROPDOWN_LABEL = "...";
	private static final String TOOL_DELETED_WARNING_TEXT = "<html><b>Warning:</b> Selected tool has been deleted from installation</html>";
	private static final String SAME_TOOL_NAME_WARNING_TEXT = "<html><b>Warning:</b> Selected tool has duplicated tool name. Change name in installation node.</html>";

	public ProgramView(ViewAPIProvider apiProvider, Style style) {
		this.style = style;
		this.initialized = false;
	}

	public void buildUI(JPanel jPanel, ContributionProvider<ToolChangeProgramNodeContribution> provider) {
		// Borrows an RfPanel's layout manager so the outer panel accepts the same constraint
		// strings, such as dock center.
		jPanel.setLayout(new RfPanel(new Insets(0, 0, 0, 0)).getLayout());

		this.programNodeProvider = provider;
				
		mainPanel = new RfPanel(new Insets(0, 0, 0, 0), style.getURBackgroundColor());
		
		mainPanel.add(header(),         		  "dock north, gapy 0px 15px, wrap");
		mainPanel.add(buttonSelectToolPanel(),    "align center, wrap");
		mainPanel.add(warningPanel(),             "align center");
		
		jPanel.add(mainPanel,                     "dock center");
		
	}

	
	
	private void fillToolComboBox() {
		this.installationNodeContribution = programNodeProvider.get().getInstallation();
		toolDBox.removeAllItems();
		// One row per installation tool plus the placeholder, so the list fits without scrolling
		// even when filtered tools leave rows unused.
		toolDBox.setMaximumRowCount(installationNodeContribution.getNrTools() + 1);
		toolDBox.addItem(new DropDownItem(DEFAULT_DROPDOWN_LABEL));
		for (int i = 0; i < installationNodeContribution.getNrTools(); i++) {
			// Tools with an empty name, or whose set point is not enabled, are left out, so they
			// cannot be picked here.
			if(installationNodeContribution.getToolName(i).equals("") || 
					!(installationNodeContribution.getSetPointEnabled(i))){
				// Do nothing. Do not add empty tool names or tools that is not set
			} else {
				toolDBox.addItem(new DropDownItem(installationNodeContribution.getToolName(i)));
			}
		}
		// If the stored name is not in the rebuilt list, the placeholder at index 0 ends up
		// selected.
		updateComboSelection(toolDBox, programNodeProvider.get().getToolName());
	}
	


	public void updateView(boolean initialUpdate)
	{
		// The name and stored number are read before the lookup below; the number decides whether
		// the dropdown is shown.
		String selectedToolName = programNodeProvider.get().getToolName();
		int selectedToolNr = programNodeProvider.get().getToolNr();
		// The return value is unused: the call is made to refresh the deleted and duplicate flags
		// that are read further down.
		programNodeProvider.get().findToolNumberFromToolName(selectedToolName);
		
		// Only the first initial update fills the list; later refreshes just reselect, and the
		// popup handler refills the list when it opens.
		if(initialUpdate && !this.initialized){
			fillToolComboBox();
			this.initialized = true;
		} else {
			// Reselecting writes nothing, even when the stored tool is missing from the list.
			boolean wasInitialized = this.initialized;
			this.initialized = false;
			updateComboSelection(toolDBox, selectedToolName);
			this.initialized = wasInitialized;
		}
		
		// Hidden while no tool number is stored, as on a fresh node holding -1, until SELECT TOOL
		// makes it visible again.
		updateShowPopupComboSelection(toolDBox, (selectedToolNr >= 0));
		
		String toolDeletedWarningLabelText = "";
		if(programNodeProvider.get().getIsCurrentToolDeleted()){
			toolDeletedWarningLabelText = TOOL_DELETED_WARNING_TEXT;
		}
		updateTextFieldByName(ComponentNames.TOOL_DELETED_WARNING_LABEL, toolDeletedWarningLabelText);
		
		String sameToolNameWarningLabelText = "";
		if(programNodeProvider.get().getIsSameToolName()){
			sameToolNameWarningLabelText = SAME_TOOL_NAME_WARNING_TEXT;
		}
		updateTextFieldByName(ComponentNames.SAME_TOOL_NAME_WARNING_LABEL, sameToolNameWarningLabelText);
		
		
	}
	
	/**
	 * Selects the first item whose value equals the name, otherwise index 0, the placeholder.
	 * setSelectedIndex fires the action listener, which writes to the model only while initialized
	 * is true.
	 */
	private void updateComboSelection(JComboBox<DropDownItem> comboBox, String current) {
        int selectIndex = 0;

        for (int i = 0; i < comboBox.getItemCount(); i++) {
        	if (comboBox.getItemAt(i).getValue().equals(current)) {
                selectIndex = i;
                break;
            }
        }
        comboBox.setSelectedIndex(selectIndex);
	}
	
	private void updateShowPopupComboSelection(JComboBox<DropDownItem> comboBox, boolean isShowPopup){
		comboBox.setVisible(isShowPopup);
	}

	
	
	
	private void updateTextFieldByName(String componentName, String text) 
	{
		JComponent comp = mainPanel.findComponentByName(componentName);
		// The class must match exactly, so a subclass of JTextField or JLabel is left alone, as is
		// a name with no component. Text is set only when it differs, and an empty string clears
		// the warning.
		if (comp != null && comp.getClass().equals(JTextField.class) && !((JTextField) comp).getText().equals(text)) 
		{
		    ((JTextField)comp).setText(text);
		}
		else if (comp != null && comp.getClass().equals(JLabel.class) && !((JLabel) comp).getText().equals(text)) 
		{
		    ((JLabel)comp).setText(text);
		}
	}
	
	
	
	
	
	private JPanel header(){
	
		RfPanel panel  = new RfPanel(style.getBuindColorGrey());
		
		Border redBorder = BorderFactory.createMatteBorder(0, 0, 5, 0, style.getBuindColorRed());
		
		panel.add(new JLabel(new ImageIcon(getClass().getResource(style.getImage("/no/privotra/urcap/smartshift/impl/buind-white-logo")))), "push, al left");
		panel.setBorder(redBorder);
		
		return panel;
	}
	
	private JPanel buttonSelectToolPanel(){
		RfPanel panel = new RfPanel(new Insets(0, 0, 0, 0), style.getURBackgroundColor(), 3);
		JButton toolButton = new JButton("SELECT TOOL");
		Border greyBorder = new LineBorder(style.getBuindColorGrey());
		Border margin = new EmptyBorder(10,10,10,10);
		toolButton.setName(ComponentNames.SELECT_TOOL_BUTTON);
		toolButton.setBackground(style.getBuindColorGrey());
		toolButton.setForeground(Color.WHITE);
		toolButton.setFont(style.getDefaultBoldFont());
		toolButton.setBorder(new CompoundBorder(greyBorder, margin));
		toolButton.addActionListener(selectToolButtonListener());	
		
		
		toolDBox = new JComboBox<DropDownItem>();
		toolDBox.setName(ComponentNames.SELECT_TOOL_DROPDOWN_MENU);
		// Starts with only the placeholder; real tools are added when the list is first filled or
		// the popup opens.
		toolDBox.addItem(new DropDownItem(DEFAULT_DROPDOWN_LABEL));
		toolDBox.addActionListener(dropDownMenuListener());
		toolDBox.addPopupMenuListener(dropDownPopupMenuListener());
		toolDBox.addFocusListener(dropDownFocusListener());
				
		
		
		panel.add(toolButton, "wmin " + style.getInputfieldWidth(4) + ", wrap");
		panel.add(toolDBox, "wmin " + style.getInputfieldWidth(4) + ", wrap");

		return panel;
	}




	
	private JPanel warningPanel(){		
		RfPanel panel = new RfPanel(style.getURBackgroundColor());

		JLabel warningToolDeleted = new JLabel();
		warningToolDeleted.setName(ComponentNames.TOOL_DELETED_WARNING_LABEL);
		warningToolDeleted.setForeground(style.getBuindColorRed());
		
		JLabel warningSameToolName = new JLabel();
		warningSameToolName.setName(ComponentNames.SAME_TOOL_NAME_WARNING_LABEL);
		warningSameToolName.setForeground(style.getBuindColorRed());
				
		panel.add(warningToolDeleted, "wrap");
		panel.add(warningSameToolName);
		
		return panel;
	}

	
	
	
	private ActionListener dropDownMenuListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Skips the events that removeAllItems, addItem and setSelectedIndex fire during
				// programmatic updates.
				if(!initialized) {
					return;
				}
				
				@SuppressWarnings("unchecked")
				JComboBox<DropDownItem> component = (JComboBox<DropDownItem>)e.getSource();
				DropDownItem selected = (DropDownItem) component.getSelectedItem();
                if(selected != null){
    				String toolNameSelected = selected.getValue();
    				
    				// Picking the entry that is already stored records nothing, so no empty undo
    				// step is added. The placeholder maps to setNoTool, and any other name maps to
    				// setCurrentTool.
    				if (!toolNameSelected.equals(programNodeProvider.get().getToolName())){
    					
    					if (!(DEFAULT_DROPDOWN_LABEL.equals(toolNameSelected))) {
        					programNodeProvider.get().setCurrentTool(toolNameSelected);
        				} else if (DEFAULT_DROPDOWN_LABEL.equals(toolNameSelected)) {
        					programNodeProvider.get().setNoTool();
        				}
    				}
                }
			}
		};
	}

	private PopupMenuListener dropDownPopupMenuListener() {
		return new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// Refill without triggering the selection listener
				initialized = false;
				fillToolComboBox();
				initialized = true;
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		};
	}
	
	private ActionListener selectToolButtonListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Shows the dropdown even when updateView hid it. Grabbing focus triggers the
				// focus listener, which opens the popup and so starts the refill.
				toolDBox.setVisible(true);
				toolDBox.grabFocus();
				programNodeProvider.get().onSelectToolClick(true);
			}
		};
	}
	
	/**
	 * Opening the popup on focus gain is what lets one button press go straight to the tool list.
	 */
	private FocusListener dropDownFocusListener(){
		return new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
			}
			@Override
			public void focusGained(FocusEvent e) {
				((JComboBox<?>)e.getSource()).showPopup();
			}
		};
	}
}
