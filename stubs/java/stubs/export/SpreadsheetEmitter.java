// Stand-in for the commercial export emitters (xlsx, xls, csv) that Demo renders through.
package stubs.export;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.report.engine.api.EngineException;
import org.eclipse.birt.report.engine.content.ICellContent;
import org.eclipse.birt.report.engine.content.IReportContent;
import org.eclipse.birt.report.engine.content.IRowContent;
import org.eclipse.birt.report.engine.content.ITextContent;
import org.eclipse.birt.report.engine.emitter.ContentEmitterAdapter;
import org.eclipse.birt.report.engine.emitter.EmitterUtil;
import org.eclipse.birt.report.engine.emitter.IEmitterServices;

public class SpreadsheetEmitter extends ContentEmitterAdapter
{
    private final List<List<String>> rows = new ArrayList<>();
    private IEmitterServices services;

    public void initialize(IEmitterServices services)
    {
        this.services = services;
    }

    public void startRow(IRowContent row)
    {
        rows.add(new ArrayList<>());
    }

    public void startCell(ICellContent cell)
    {
        rows.get(rows.size() - 1).add("");
    }

    public void startText(ITextContent text)
    {
        List<String> row = rows.get(rows.size() - 1);
        row.add(row.remove(row.size() - 1) + text.getText());
    }

    public void end(IReportContent report) throws BirtException
    {
        String format = services.getRenderOption().getOutputFormat();
        Workbook book = "xlsx".equals(format) ? new XSSFWorkbook() : new HSSFWorkbook();
        Sheet sheet = book.createSheet(String.format((String) services.getOption("sheet_name_pattern"), 1));
        StringBuilder csv = new StringBuilder();
        for (int r = 0; r < rows.size(); r++)
        {
            Row row = sheet.createRow(r);
            for (int c = 0; c < rows.get(r).size(); c++)
            {
                String text = rows.get(r).get(c);
                row.createCell(c).setCellValue(text);
                csv.append(c == 0 ? "\"" : ",\"").append(text.replace("\"", "\"\"")).append('"');
            }
            csv.append('\n');
        }
        try (OutputStream out = EmitterUtil.getOuputStream(services, "report." + format))
        {
            if ("csv".equals(format))
            {
                out.write(csv.toString().getBytes("UTF-8"));
            }
            else
            {
                book.write(out);
            }
        }
        catch (IOException e)
        {
            throw new EngineException(e.getMessage(), e);
        }
    }
}
