/*
 * Sends one plain-text email over SMTP on a background thread and reports the outcome with a
 * toast. doInBackground builds the mail session and sends, returning the MessagingException on
 * failure or null on success. onPostExecute turns that result into "Mail not sent" or the success
 * text. Server, port, SSL and login come from JVM system properties, with Gmail's SMTP host on
 * port 465 over SSL as defaults.
 */
package ui.progress;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.MessagingException;
import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class EmailTask extends AsyncTask {
  public String  recipient;
  public String  subject;
  public String  body;

  /**
   * Optional toast text for a successful send; the four-argument constructor leaves it null and
   * onPostExecute then uses "Mail sent".
   */
  public String successText;

  public Context context;
  public Session mailSession;

  @Override
  public Object doInBackground(Object[] params) {
    Properties properties = new Properties();
    // Setup mail server
    properties.put("mail.smtp.host", "smtp.gmail.com");
    properties.put("mail.smtp.socketFactory.port", "465");
    properties.put("mail.smtp.socketFactory.class",
            "javax.net.ssl.SSLSocketFactory");
    properties.put("mail.smtp.auth", "true");
    properties.put("mail.smtp.port", "465");
    // System properties override the defaults, e.g. with smtp.port unset both port keys stay
    // "465", while smtp.port=587 sets both to "587".
    String port = System.getProperty("smtp.port", properties.getProperty("mail.smtp.port"));
    properties.put("mail.smtp.host", System.getProperty("smtp.host", properties.getProperty("mail.smtp.host")));
    properties.put("mail.smtp.port", port);
    properties.put("mail.smtp.socketFactory.port", port);
    // smtp.ssl defaults to "true"; any value other than a case-insensitive "true" drops the SSL
    // socket factory, so the connection is not wrapped in SSL.
    if (!Boolean.parseBoolean(System.getProperty("smtp.ssl", "true"))) {
      properties.remove("mail.smtp.socketFactory.class");
    }

    //get Session
    mailSession = Session.getInstance(properties,
            new Authenticator() {
              @Override
              protected PasswordAuthentication getPasswordAuthentication() {
                // Credentials are read from the smtp.user and smtp.password system properties when
                // JavaMail asks for authentication, so these must be set before sending.
                return new PasswordAuthentication(System.getProperty("smtp.user"), System.getProperty("smtp.password"));
              }
            });

    try {
      MimeMessage message = new MimeMessage(mailSession);
      message.setFrom(new InternetAddress("mailer@app.example"));
      message.setRecipient(Message.RecipientType.TO, new InternetAddress(recipient));
      message.setSubject(subject);
      // Sets the message body as plain text
      message.setText(body);
      Transport.send(message);
    } catch (MessagingException  exception) {
      exception.printStackTrace();
      return exception;
    }
    return null;
  }

  public EmailTask(Context context, String recipient, String subject, String body){
    this.context = context;
    this.recipient = recipient;
    this.subject = subject;
    this.body = body;
  }
  public EmailTask(Context context, String recipient, String subject, String body,String success){
    this.context = context;
    this.recipient = recipient;
    this.subject = subject;
    this.body = body;
    successText = success;
  }

  @Override
  public void onPostExecute(Object result) {
    super.onPostExecute(result);
    if (successText == null)successText = "Mail sent";
    // doInBackground hands back the exception of a send that failed
    if (result != null) successText = "Mail not sent";
    Toast.makeText(context,successText,Toast.LENGTH_LONG).show();
  }

  @Override
  public void onPreExecute() {
    super.onPreExecute();
  }
}
