/*
 * Sends a user-typed XML document as the body of a SOAP call to a given endpoint and reports the
 * pretty-printed reply to an observer. The constructor prepares an Axis Service and Call and
 * registers the panel as observer. run, meant to execute on its own thread, calls makeRequest,
 * which normalizes the request XML, invokes the operation and stores the reply text in xmlResult
 * through processResult. run then notifies the observer, first with an error text if makeRequest
 * threw, and afterwards in every case with xmlResult, which stays null when no reply was
 * processed.
 */
package br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle;

import br.braveren.nuperc.ice.osgi.wsplaygroundviewbundle.util.Messages;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.Observable;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.message.SOAPBodyElement;
import org.jdom.Element;
import org.jdom.input.DOMBuilder;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class MakeRequest extends Observable implements Runnable{

	/**
	 * Reply body as a W3C DOM; it is reassigned for each element of the reply vector.
	 */
	private Document result = null;
	private String xmlRequest;
	private String xmlResult;
	private String endPoint;
	/**
	 * makeRequest reads this on each call, so the invoked operation is the element submit
	 * qualified by this value.
	 */
	public static String URI_SOAP = "http://soapinterop.org/";

	protected Service service;

	protected Call call;

	public MakeRequest(String endPoint, String xmlRequest, PnlWSPlayGroundView parent){
		this.xmlRequest = xmlRequest;
		this.endPoint = endPoint;

		service = new Service();		
		addObserver(parent);
		// If creating the Call fails here, call stays null and makeRequest tries again; a second
		// failure there propagates as an exception.
		try {
			this.call = (Call) service.createCall();
		} catch (ServiceException x) {
			call = null;
			x.printStackTrace();
		}
	} 

	/**
	 * Throws when either input is null. URL errors, parse errors and a failed invocation (wrapped
	 * with a localized message) propagate to run, which turns them into an error notification.
	 */
	public void makeRequest() throws Exception{		

		if (call == null){
			call = (Call) service.createCall();
		}

		if((endPoint != null) && (xmlRequest != null)){			

			call.setTargetEndpointAddress( new URL(endPoint) );
			call.setOperationName(new QName(URI_SOAP,"submit"));			


			//chamada do servico
			SAXBuilder saxBuilder = new SAXBuilder();
			// entidades externas desabilitadas
			saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);


			Reader stringReader = new StringReader(xmlRequest);
			org.jdom.Document tmpDoc = saxBuilder.build(stringReader);

			StringWriter swriter = new StringWriter();

			XMLOutputter fmt = new XMLOutputter(Format.getPrettyFormat());
			fmt.output(tmpDoc, swriter);						

			StringReader stringInput = new StringReader(swriter.toString());			

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);

			DocumentBuilder builder = factory.newDocumentBuilder();
			Document request = builder.parse(new InputSource(stringInput));
			stringInput.close();
			stringInput = null;

			// Only the root element is placed in the SOAP body, so an XML declaration in the typed
			// text is not sent.
			SOAPBodyElement requestKeyMessage = new SOAPBodyElement(request.getDocumentElement());

			Object resultObject = null;

			try{
				// The elapsed time covers only the invoke call and is printed to standard output.
				long tempoInicial = System.currentTimeMillis();

				resultObject = call.invoke(new Object[]{requestKeyMessage});

				long tempoFinal = System.currentTimeMillis();
				System.out.println("\n---------------------\nWS Playground Request Time: "
						+ (tempoFinal - tempoInicial) + "ms\n---------------------");
			} 
			catch (Exception e){
				throw new Exception(Messages.getString("MakeRequest.request.invoke.exception"), e);
			}

			try {			 	 		 
				if (resultObject != null ){

					// The reply is expected to be a Vector of body elements. Each one overwrites
					// result and xmlResult, so with several elements only the last is reported;
					// any other reply type raises ClassCastException, which is printed and
					// swallowed, leaving xmlResult unchanged.
					for (int p = 0; p < ((Vector)resultObject).size(); p++) {
						SOAPBodyElement resultSBE = (SOAPBodyElement)((Vector) resultObject).get(p);						
						result = resultSBE.getAsDocument();
						processResult(result);						
					}
				}				
			} catch (ClassCastException e) {
				e.printStackTrace();
				System.out.println(Messages.getString("MakeRequest.request.not.soap.vector.error"));
			} catch (NullPointerException e) {
				e.printStackTrace();
				System.out.println(Messages.getString("MakeRequest.request.null.object.error"));
			} 	
		}
		else{
			throw new Exception(Messages.getString("MakeRequest.request.null.input.fields"));
		}
	}

	/**
	 * Converts the DOM reply to JDOM so it can be pretty-printed into xmlResult, the text run
	 * sends to the observer.
	 */
	public void processResult(Document result){

		DOMBuilder domBuilder = new DOMBuilder();
		org.jdom.Document domResult = domBuilder.build(result);

		XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());


		xmlResult = outputter.outputString(domResult);
	}

	/**
	 * Faz a impressao de um elemento XML.
	 * @param el Elemento XML
	 */
	public void printXML(Element el){
		try{
			XMLOutputter serializer = new XMLOutputter();
			serializer.setFormat(Format.getPrettyFormat());
			serializer.output(el, System.out);        
		}
		catch (IOException e){ System.err.println (e); }
	}

	/**
	 * Faz a impressao de um documento XML.
	 * @param doc Documento XML
	 */
	public void printXML(org.jdom.Document doc){
		try{
			XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());				
			outputter.output(doc, System.out);				       
		}
		catch (IOException e){ System.err.println (e); }
	}

	public void printXML(Document doc){
		DOMBuilder domBuilder = new DOMBuilder();
		org.jdom.Document domResult = domBuilder.build(doc);
		printXML(domResult);
	}

    @Override
    public void run() {
        // setChanged must precede each notifyObservers, otherwise Observable sends nothing. On
        // failure the observer first gets the localized error prefix plus the exception text; the
        // following notification carries xmlResult, and the panel ignores it while it is null
        // because null fails its String check.
        try {
            makeRequest();            
        } 
        catch (Exception e) {
            setChanged();            
            notifyObservers(Messages.getString("MakeRequest.notify.error") + e.toString()); 
            
        }
        setChanged();
        notifyObservers(xmlResult);
    }

}
