/*
 * Runs the demo once and checks what it leaves on disk: a report document that is not empty and
 * the same product catalog exported as xlsx, xls and csv. Both spreadsheet formats are read
 * through the same helper with WorkbookFactory, while the CSV file is compared line by line as
 * text.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.BeforeClass;
import org.junit.Test;

public class DemoTest
{
    private static final File DOCUMENT = new File("reports/ProductCatalog_372.rptdocument");
    /**
     * Only a prefix; each test appends the file extension to it.
     */
    private static final String OUTPUT = "output/ProductCatalog_372.";

    @BeforeClass
    public static void runDemo() throws Exception
    {
        // Old outputs are deleted first so the assertions can only pass on files written by this
        // run; deleting a file that is not there simply returns false.
        DOCUMENT.delete();
        for (String type : new String[] { "xlsx", "xls", "csv" })
        {
            new File(OUTPUT + type).delete();
        }
        // The demo runs a single time for the whole class, and every test reads its outputs.
        Demo.main(new String[0]);
    }

    @Test
    public void runWritesReportDocument()
    {
        // File.length gives 0 for a file that does not exist, so this also fails when nothing was
        // written.
        assertTrue(DOCUMENT.length() > 0);
    }

    @Test
    public void exportsXlsx() throws Exception
    {
        assertCatalogSheet("xlsx");
    }

    @Test
    public void exportsXls() throws Exception
    {
        assertCatalogSheet("xls");
    }

    @Test
    public void exportsCsv() throws Exception
    {
        List<String> lines = Files.readAllLines(new File(OUTPUT + "csv").toPath());
        // Every field is quoted, the header row included.
        assertEquals("\"Code\",\"Name\",\"MSRP\"", lines.get(0));
        assertEquals("\"S10_1678\",\"1969 Harley Davidson Ultimate Chopper\",\"95.7\"", lines.get(1));
    }

    private static void assertCatalogSheet(String type) throws Exception
    {
        try (Workbook book = WorkbookFactory.create(new File(OUTPUT + type)))
        {
            Sheet sheet = book.getSheet("ProductPage 1");
            Row first = sheet.getRow(1);
            // getLastRowNum is zero-based, so 110 means rows 0 through 110: 111 rows in all.
            assertEquals(110, sheet.getLastRowNum());
            // Cells are joined through their toString, so the price is compared as the text 95.7.
            assertEquals("S10_1678|1969 Harley Davidson Ultimate Chopper|95.7",
                first.getCell(0) + "|" + first.getCell(1) + "|" + first.getCell(2));
        }
    }
}
