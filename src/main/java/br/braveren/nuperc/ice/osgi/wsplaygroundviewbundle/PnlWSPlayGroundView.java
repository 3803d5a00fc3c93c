/*
 * Swing panel where the user types a service address and an XML request and reads the reply. The
 * request button starts a MakeRequest on a new thread with this panel as its observer, and update
 * writes any String that request reports into the response pane. Components are created lazily by
 * the getters, which initialize calls once from the constructor, so every field is set before any
 * event or refreshText call arrives.
 */
package br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle;

import br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle.util.Messages;
import br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

/**
 * This class provides the graphical interface for the WS Playground. 
 */
public class PnlWSPlayGroundView extends JPanel implements ActionListener, Observer{

	private static final long serialVersionUID = 1L;
	private JSplitPane split = null;
	private JPanel panelServAddress = null;
	private JPanel panelQuery = null;
	private JPanel panelResponse = null;
	private JLabel labelQuery = null;
	private JLabel labelResponse = null;
	private JLabel labelService = null;


	private JTextPane queryTextPane = null;
	private JTextPane responseTextPane = null;
	private JTextField servAddressField;
	private JButton button;	


	public PnlWSPlayGroundView() {
		super();
		initialize();
	}    

	private void initialize() {
		setLayout(new BorderLayout());
		add(getPanelServAddress(), BorderLayout.NORTH);	
		add(getSplit(), BorderLayout.CENTER);        	
	}       

	public void actionPerformed(ActionEvent e) {        

		// Only the request button is handled; the wait message shows at once and is replaced when
		// the request notifies.
		if (e.getSource() == button){			
			responseTextPane.setText(Messages.getString("PnlWSPlayGroundView.text.pane.wait"));
			
			// Both texts pass through StringUtil.isNotNull first; MakeRequest throws a localized
			// error if either value it receives is null, and that error returns here through
			// update.
			MakeRequest req = new MakeRequest(StringUtil.isNotNull(servAddressField.getText()), StringUtil.isNotNull(queryTextPane.getText()), this);
            // Running the request off the event thread keeps the panel responsive during the
            // network call; update is then invoked on this request thread.
            Thread t = new Thread(req);
            t.start();
		}        
	}	    
	@Override
    public void update(Observable o, Object obj){
        // Non-String values, including null, are ignored, so an unset result never overwrites the
        // pane.
        if (obj instanceof String){
            responseTextPane.setText("\n" + obj);
        }            
    }


	/**
	 * Gaps of 5 horizontal and 4 vertical pixels; label, address field and button sit west, center
	 * and east.
	 */
	private JPanel getPanelServAddress() {
		if (panelServAddress == null) {	        
			panelServAddress = new JPanel();
			panelServAddress.setLayout(new BorderLayout(5,4));

			labelService = new JLabel(Messages.getString("PnlWSPlayGroundView.label.service.address"));
			panelServAddress.add(labelService, BorderLayout.WEST);

			servAddressField = new JTextField();
			servAddressField.setFocusable(true);
			servAddressField.setToolTipText(Messages.getString("PnlWSPlayGroundView.text.service.address.tooltip"));
			panelServAddress.add(servAddressField, BorderLayout.CENTER);

			button = new JButton(Messages.getString("PnlWSPlayGroundView.button.request"));
			button.addActionListener(this);
			panelServAddress.add(button, BorderLayout.EAST);
			
			panelServAddress.setPreferredSize(new Dimension(600,27));
		}
		return panelServAddress;
	}

	/**
	 * Query pane goes left and response pane right; both have a 400 by 400 minimum size, which
	 * limits how far the divider can be dragged.
	 */
	private JSplitPane getSplit() {
		if (split == null) {        	
			split = new JSplitPane();
			split.setRightComponent(getPanelResponse());
			split.setLeftComponent(getPanelQuery());
		}
		return split;
	}

	private JPanel getPanelQuery() {
		if (panelQuery == null) {
			labelQuery = new JLabel();
			labelQuery.setText(Messages.getString("PnlWSPlayGroundView.label.query"));
			

			panelQuery = new JPanel();
			
			panelQuery.setLayout(new BorderLayout());        
			panelQuery.setMinimumSize(new Dimension(400, 400));
			panelQuery.setPreferredSize(new Dimension(400, 400));
			panelQuery.add(labelQuery, BorderLayout.NORTH);
			panelQuery.add(new JScrollPane(getQueryTextPane()), BorderLayout.CENTER);	        
		}
		return panelQuery;
	}        

	private JPanel getPanelResponse() {
		if (panelResponse == null) {
			labelResponse = new JLabel();
			labelResponse.setText(Messages.getString("PnlWSPlayGroundView.label.response"));

			panelResponse = new JPanel();
			
			panelResponse.setLayout(new BorderLayout());        
			panelResponse.setMinimumSize(new Dimension(400, 400));
			panelResponse.setPreferredSize(new Dimension(400, 400));
			panelResponse.add(labelResponse, BorderLayout.NORTH);
			panelResponse.add(new JScrollPane(getResponseTextPane()), BorderLayout.CENTER);        
		}
		return panelResponse;
	}

	private JTextPane getQueryTextPane() {
		if (queryTextPane == null) {
			queryTextPane = new JTextPane();			
		}
		return queryTextPane;
	}      

	private JTextPane getResponseTextPane() {
		if (responseTextPane == null) {
			responseTextPane = new JTextPane();
			// A monospaced font keeps the indentation of the pretty-printed XML reply aligned.
			responseTextPane.setFont(new Font("Monospaced", Font.PLAIN, 12));			
		}
		return responseTextPane;
	}	
	
	/**
	 * Reapplies localized strings after a locale change; it relies on the components built during
	 * construction and leaves the text typed in the panes untouched.
	 */
	public void refreshText(){
	    labelResponse.setText(Messages.getString("PnlWSPlayGroundView.label.response"));
	    labelQuery.setText(Messages.getString("PnlWSPlayGroundView.label.query"));
	    labelService.setText(Messages.getString("PnlWSPlayGroundView.label.service.address"));
	    servAddressField.setToolTipText(Messages.getString("PnlWSPlayGroundView.text.service.address.tooltip"));
	    button.setText(Messages.getString("PnlWSPlayGroundView.button.request"));
	}
	
}
