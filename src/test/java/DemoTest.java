import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class DemoTest
{
    private static final File DOCUMENT = new File("reports/ProductCatalog_372.rptdocument");

    @BeforeClass
    public static void runDemo() throws Exception
    {
        DOCUMENT.delete();
        Demo.main(new String[0]);
    }

    @Test
    public void runWritesReportDocument()
    {
        assertTrue(DOCUMENT.length() > 0);
    }
}
