CREATE TABLE [dbo].[Levy](
	[LevyId] [int] IDENTITY(1,1) NOT NULL,
	[Created] [datetime] NOT NULL DEFAULT (getdate()),
	[Token] [uniqueidentifier] NULL DEFAULT (newid()),
	[Active] [bit] NOT NULL DEFAULT ((1)),
	[Label] [nvarchar](20) NULL DEFAULT (N'none'),
	[Rate] [decimal](5, 2) NULL,
 CONSTRAINT [PK_Levy] PRIMARY KEY CLUSTERED ([LevyId] ASC)
) ON [PRIMARY]
GO
ALTER TABLE [dbo].[Levy] ADD  CONSTRAINT [DF_Levy_Rate]  DEFAULT ((0.5)) FOR [Rate]
GO
