/*
 * Builds an A4 PDF with iText from a lesson's title, dialog text and JSON-encoded questions, then
 * asks the system to open it. write lays out the title and dialog itself and passes the open
 * document to parseJson for the questions. It then closes the document and hands the path to
 * viewPdf. parseJson and viewPdf handle their own failures, by printing or by a toast, so only
 * file and PDF errors inside write change its return value.
 */
package calrovan.englishListeningPraticePro;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.widget.Toast;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Pdf {
    private Context context;

    public Pdf(Context mcontext){
        context=mcontext;
    }


    /**
     * Writes <external storage>/<app_name>/<folder>/<filename>.pdf and opens it. It returns false
     * only on IO or PDF errors. A failed viewer launch still returns true.
     */
    public Boolean write(String filename,String name,String dialog,String questions,String folder) {
        Document document;
        try {

            String root;
           root = Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name)+"/"+folder+"/"+filename+".pdf";
            File myfile = new File(root);
            // createNewFile does not make parent directories; if the folder is absent it
            // throws IOException and write returns false.
            if(!myfile.exists()) {
                myfile.createNewFile();
            }

            Font f = new Font(Font.FontFamily.TIMES_ROMAN, 12.0f, Font.BOLD, new BaseColor(0, 0, 0));
            Font f1 = new Font(Font.FontFamily.TIMES_ROMAN, 30.0f);
            Font f2 = new Font(Font.FontFamily.TIMES_ROMAN, 14.0f);
            Font f3 = new Font(Font.FontFamily.TIMES_ROMAN, 24.0f);


            // Content order: centred title, "Dialog" heading, dialog text, "Question" heading,
            // then the questions.
            document = new Document(PageSize.A4);
            PdfWriter.getInstance(document, new FileOutputStream(myfile.getAbsoluteFile()));
            document.open();
            Paragraph title = new Paragraph( name, f1);
            title.setAlignment(Element.ALIGN_CENTER);
            document.add(title);
            document.add(Chunk.NEWLINE);
            Paragraph dialogg= new Paragraph("Dialog",f3);
            document.add(dialogg);
            document.add(Chunk.NEWLINE);
            Paragraph data = new Paragraph(dialog, f2);
            document.add(data);
            Paragraph ques= new Paragraph("Question",f3);
            document.add(ques);
            document.add(Chunk.NEWLINE);

            // Question paragraphs are added to the still-open document, so this call must come
            // before close.
            this.parseJson(questions,document,f2);

            document.close();
            // Called after close, so the viewer reads a finished file.
            viewPdf(context,root);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (DocumentException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Expects top-level keys data0, data1 and so on, up to the object's key count minus one. Each
     * holds a "quiz" string and an "ans" string that is itself JSON with keys "1", "2" and so on.
     * For {"data0":{"quiz":"Q?","ans":"{\"1\":\"A\",\"2\":\"B\"}"}} it adds Q?, then A and B
     * indented by 30.
     */
    private Document parseJson(String questions,Document document,Font font){
        JSONObject jObject;
        try {
            jObject=new JSONObject(questions);
            // A missing key or wrong value throws JSONException, which ends the loop; paragraphs
            // already added stay in the document.
            for(int n=0;n<jObject.length();n++){
                JSONObject data1=jObject.getJSONObject("data"+String.valueOf(n));
                String question=data1.getString("quiz");
                Paragraph ques=new Paragraph(question,font);
                document.add(ques);
                JSONObject answer=new JSONObject(jObject.getJSONObject("data"+String.valueOf(n)).getString("ans"));


                    // Answers are numbered from 1, so e runs from 1 up to and including length.
                    for(int e=1;e<=answer.length();e++){
                        String text = answer.getString(String.valueOf(e));
                        Paragraph addnew = new Paragraph(text,font);
                        addnew.setIndentationLeft(30);
                        document.add(addnew);


                }
            }



        } catch (JSONException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        return document;
    }

    private void viewPdf(Context activity, String varpath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            try
            {
                java.lang.reflect.Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        try {
            Uri path = Uri.fromFile(new File(varpath));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType( path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK lets startActivity work when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing PDF viewer and any other launch error both end in the same toast.
            Toast.makeText(activity, "Can't read pdf file", Toast.LENGTH_SHORT).show();
        }catch (Exception e) {
            Toast.makeText(activity, "Can't read pdf file", Toast.LENGTH_SHORT).show();
        }
    }
}
